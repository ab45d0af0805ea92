/* Replacement for gson-rmi's ExceptionSerializer (no registry serves gson-rmi): writes an error as its class and message. */
package com.google.code.gsonrmi.serializer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ExceptionSerializer implements JsonSerializer<Exception>
{
    @Override
    public JsonElement serialize(Exception e, Type type, JsonSerializationContext context)
    {
        JsonObject error = new JsonObject();
        error.addProperty("class", e.getClass().getName());
        error.addProperty("message", e.getMessage());
        return error;
    }
}
