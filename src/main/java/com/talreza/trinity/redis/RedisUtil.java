package com.talreza.trinity.redis;

import com.talreza.anaconda.util.InitClass;

import java.util.Map;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class RedisUtil {

    JedisPool pool;

    /**
     * Reads JEDIS_IP, JEDIS_PORT, JEDIS_POOL_TIME_OUT and JEDIS_PASSWD from InitClass. Port and
     * timeout must parse as integers, or this throws NumberFormatException. An empty password
     * sends no AUTH.
     */
    public RedisUtil(){
        JedisPoolConfig jedisPoolConfig = new JedisPoolConfig();

        pool = new JedisPool(jedisPoolConfig
                , InitClass.getInstance().getPath("JEDIS_IP")
                , Integer.parseInt(InitClass.getInstance().getPath("JEDIS_PORT"))
                , Integer.parseInt(InitClass.getInstance().getPath("JEDIS_POOL_TIME_OUT"))
                , "".equals(InitClass.getInstance().getPath("JEDIS_PASSWD")) ? null : InitClass.getInstance().getPath("JEDIS_PASSWD"));
    }

    /**
     * The caller must close the returned Jedis, or the connection is never returned to the pool.
     */
    public Jedis getJedis(){
        return pool.getResource();
    }

    // each call returns its connection to the pool when done
    public void setSession(String key, String value){
        try (Jedis jedis = getJedis()) {
            jedis.set(key, value);
        }
    }

    public String getSession(String key){
        try (Jedis jedis = getJedis()) {
            return jedis.get(key);
        }
    }

    public void setSessionMap(String key, Map<String, String> map){
        try (Jedis jedis = getJedis()) {
            jedis.hset(key, map);
        }
    }

    public String getSessionMap(String key, String field){
        try (Jedis jedis = getJedis()) {
            return jedis.hget(key, field);
        }
    }
}
