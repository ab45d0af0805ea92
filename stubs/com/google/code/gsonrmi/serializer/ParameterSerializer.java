/* Replacement for gson-rmi's ParameterSerializer (no registry serves gson-rmi): reads a call parameter as its JSON. */
package com.google.code.gsonrmi.serializer;

import com.google.code.gsonrmi.Parameter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class ParameterSerializer implements JsonDeserializer<Parameter>
{
    @Override
    public Parameter deserialize(JsonElement json, Type type, JsonDeserializationContext context)
    {
        return new Parameter(json);
    }
}
