/*
 * Tests database credentials by building a throwaway DBCP2 pool from the given URL, driver, user
 * and password, opening one connection, and then closing the pool. The result is "Y" when a
 * connection was obtained and "N" on any failure.
 */
package com.talreza.saas.trinity;

import java.sql.Connection;

import org.apache.commons.dbcp2.BasicDataSource;

public class DBUtils {
	/**
	 * 데이터베이스에 사용자ID로 접속하여 연결 테스트을 수행하는 메소드.
	 * @param dburl
	 * @param id
	 * @param pw
	 * @param driver
	 * @param max
	 * @return String [Y:연결성공, N:연결실패 ]
	 */
	public String testDataBase(String dburl, String id, String pw, String driver, int max) {
		String result = "N";
		Connection con = null;
		BasicDataSource ds = null;
		try {
			ds = new BasicDataSource();
			ds.setUrl(dburl);
			ds.setDriverClassName(driver);
			ds.setUsername(id);
			ds.setPassword(pw);
			// max only caps the pool; the test itself opens just one connection.
			ds.setMaxTotal(max);
			ds.setValidationQuery("select 1");
			
			// The first getConnection creates the pool, so a bad driver, wrong credentials or an
			// unreachable host throw here and produce "N".
			con = ds.getConnection();
			
			if (con != null) {
				result = "Y";
				con.close();
			} else {
				result = "N";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "N";
		} finally {
			// The pool is closed on every path, so the test leaves no pooled connections open.
			if (ds != null) {
				try {
					ds.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}
	
	public static void main(String[] args) {
		DBUtils u = new DBUtils();
		System.out.println(u.testDataBase("jdbc:mysql://db.sample.example:3306/sp", "<DB_USER>", "<DB_PASSWORD>", "com.mysql.jdbc.Driver",2));
	}
}
