/*
 * Turns a JSON string into a ZHMes object using the shared Gson from BlogGsonHelper, and is
 * reached only through one eagerly created instance.
 */
package com.dratera.afrag.im;

import com.google.gson.reflect.TypeToken;
import com.dratera.android.dto.chat.ZHMes;
import com.dratera.android.gson.BlogGsonHelper;
import com.dratera.improtocol.data.BlogJsonDeserializer;

import java.lang.reflect.Type;

public class BlogMesDeserializer implements BlogJsonDeserializer {

	private static final BlogMesDeserializer instance = new BlogMesDeserializer();
	/**
	 * Built once so every call parses against the same ZHMes type.
	 */
	private static final Type MES_TOKEN = new TypeToken<ZHMes>() {
    }.getType();

    public static BlogMesDeserializer instance() {
        return instance;
    }
    
    private BlogMesDeserializer() {

    }
    
    @Override
    public Object deserialize(String jsonString) {
        ZHMes mes = BlogGsonHelper.getGson().fromJson(jsonString, MES_TOKEN);
        return mes;
    }
}
