/*
 * Result record pairing a tool name with optional data and a success flag that starts false;
 * toString gives, for example, name=x/result=false/data=null.
 */
package com.account.login;

public class NamedResult {
    public String data;
    public String name;
    public boolean success;

    public NamedResult(String nameOfTool) {
        name = nameOfTool;
    }

    public NamedResult(String nameOfTool, String nameOfData) {
        name = nameOfTool;
        data = nameOfData;
    }

    @Override
    public String toString() {
        return "name=" + name + "/result=" + success + "/data=" + data;
    }
}
