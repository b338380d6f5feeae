/*
 * Registers Redis connection settings in InitClass. It then round-trips a plain session value, and
 * one field of a session map, through a Redis server on the local default port.
 */
package com.talreza.trinity.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.talreza.anaconda.util.InitClass;

import java.util.Map;

import org.junit.jupiter.api.Test;

class RedisUtilTest {

	@Test
	void sessionValuesRoundTripThroughLocalRedisWithEmptyPassword() {
		InitClass.getInstance().add("JEDIS_IP", "127.0.0.1");
		InitClass.getInstance().add("JEDIS_PORT", "6379");
		InitClass.getInstance().add("JEDIS_POOL_TIME_OUT", "2000");
		InitClass.getInstance().add("JEDIS_PASSWD", "");
		RedisUtil redis = new RedisUtil();
		redis.setSession("redisUtilTest:session", "kim");
		assertEquals("kim", redis.getSession("redisUtilTest:session"));
		// getSessionMap reads back a single field of the stored map by its key.
		redis.setSessionMap("redisUtilTest:map", Map.of("name", "lee"));
		assertEquals("lee", redis.getSessionMap("redisUtilTest:map", "name"));
	}
}
