/*
 * Replacement for gson-rmi's Parameter (gson-rmi is served by no package registry): one parameter of a call, kept as
 * JSON until the called method's parameter type is known.
 */
package com.google.code.gsonrmi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class Parameter
{
    private final JsonElement value;

    public Parameter(JsonElement value)
    {
        this.value = value;
    }

    public Object getValue(Type type, Gson gson)
    {
        return gson.fromJson(value, type);
    }
}
