package com.talreza.kronos.business.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.RowMapperResultSetExtractor;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * One SQL statement with named parameters (:name) over a DataSource, defined as a Spring bean.
 */
public class SQLMapperImpl {

	private DataSource dataSource;

	private String sql;

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * Binds the named values as JDBC parameters. A query gives its rows, an update an empty list.
	 */
	public List<Map<String, Object>> execute(Map<String, Object> param) {
		return new NamedParameterJdbcTemplate(dataSource).execute(sql, param,
				ps -> ps.execute()
						? new RowMapperResultSetExtractor<>(new ColumnMapRowMapper()).extractData(ps.getResultSet())
						: new ArrayList<Map<String, Object>>());
	}
}
