package com.talreza.anaconda.xtreme.message;

import com.talreza.anaconda.Message.MessageResource;

/**
 * @anaconda.description 네임스페이스별 메시지 처리
 */
public class XtremeMessage{
    
/**
 * @anaconda.description 메시지를 반환한다. 네임스페이스가 있으면 "namespace.key"로 조회한다.
 * @param namespace 네임스페이스
 * @param key 메시지 키
 * @return 문장형태
 * @throws Exception
 */
public static String getMessage(String namespace,String key) throws Exception{
    MessageResource msg = MessageResource.getInstance();
    // A null or empty namespace looks up the bare key. Otherwise namespace "shop" and key "title"
    // look up "shop.title".
    if(namespace == null ||  namespace.equals("") ){
        return msg.getMessage(key);
    }else{
        return msg.getMessage(namespace+"."+key);
    }
}
}
