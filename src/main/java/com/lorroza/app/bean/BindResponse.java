/*
 * Holds three boolean flags and a code string taken from the result part of a JSON reply.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Entity;
import com.lorroza.core.baseutils.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindResponse extends Entity {
    private boolean isBinding;
    private boolean isOnly;
    private boolean isManage;
    private String lorrozaCode;
    
    
    public void setIsBinding(boolean isBinding) {
        this.isBinding = isBinding;
    }


    public void setIsOnly(boolean isOnly) {
        this.isOnly = isOnly;
    }


    public void setIsManage(boolean isManage) {
        this.isManage = isManage;
    }


    public void setLorrozaCode(String lorrozaCode) {
        this.lorrozaCode = lorrozaCode;
    }
    
    


    public boolean getIsBinding() {
        return isBinding;
    }


    public boolean getIsOnly() {
        return isOnly;
    }


    public boolean getIsManage() {
        return isManage;
    }


    public String getLorrozaCode() {
        return lorrozaCode;
    }
    
    
    /**
     * Parses the outer object, takes its "result" object, turns that back into text and hands it
     * to GsonUtils.toBean. A body that is not an object, or lacks a "result" object, throws
     * JSONException before any mapping; e.g. {"result":{}} passes both checks while {"code":0}
     * does not.
     */
    public static BindResponse parse(String json)throws JSONException {
        
        JSONObject JO = new JSONObject(json);
        JO = JO.getJSONObject("result");
        return GsonUtils.toBean(JO.toString(), BindResponse.class);
    }

}
