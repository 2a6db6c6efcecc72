/*
 * Wraps a server reply as a code and message through parse. Base supplies both fields, and the
 * extra object field is reached only through its accessors.
 */
package com.lorroza.app.bean;

import com.lorroza.core.basedatatype.Base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能描述: 服务器操作结果实体类
 *
 */
public class Result extends Base{
	
	private Object object;

	 
    /**
     * These defaults survive when parse finds neither key; for example, {"code":200} yields code
     * 200 with this unknown-error message.
     */
    public Result() {
        setCode(0);
        setMessage("未知错误");
    }

    public static Result parse(String str) throws JSONException{
        Result result = new Result();
        JSONObject json =new JSONObject(str);
            if(json.getInt("code") == 200 ){
                result.setCode(200);
                  if(json.has("result")){
                	  // On 200, result must be a JSON object or getJSONObject throws. Without a
                	  // message key, the object's whole JSON text becomes the message.
                	  JSONObject resultObj = json.getJSONObject("result");
                	  if(resultObj.has("message")){
                		  result.setMessage(resultObj.getString("message"));
                	  }else{
                		  result.setMessage(resultObj.toString());
                	  }
                	  
                  }else if(json.has("message")){
                	  result.setMessage(json.getString("message"));
                  }   
            }else{
                result.setCode(json.getInt("code"));
                if(json.has("result")){
              	  result.setMessage(json.getString("result"));
                }else if(json.has("message")){
              	  result.setMessage(json.getString("message"));
                }
            }
        return result;
    }


	public Object getObject() {
		return object;
	}


	public void setObject(Object object) {
		this.object = object;
	}
    
}
