/*
 * Tests SqlUtilities, which builds SQL literals and runs scripts, and CachedDatabaseMetaData,
 * against an in-memory H2 database. Each test opens a connection before and closes it after.
 * DB_CLOSE_DELAY=-1 keeps the named database alive between connections, which is why the people
 * table is dropped at the start of every test.
 */
package com.valvolia.util.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SqlTest {

	Connection connection;
	Statement stmt;

	@Before
	public void database() throws Exception {
		connection = DriverManager.getConnection("jdbc:h2:mem:people;DB_CLOSE_DELAY=-1", "sa", "");
		stmt = connection.createStatement();
		stmt.execute("drop table if exists people");
	}

	@After
	public void close() throws Exception {
		connection.close();
	}

	/** A commented script of several statements, with literals made from Java values, runs and reads back. */
	@Test
	public void runsScriptWithLiterals() throws Exception {
		// Each getString call turns a Java value into SQL text for a column type, given either by
		// its name or by its java.sql.Types code.
		String script = "-- people and their birthdays\n"
				+ "create table people(id int primary key, name varchar(20), born date, seen timestamp, active bit);\n"
				+ "insert into people values(1, " + SqlUtilities.getString("VARCHAR(20)", "O'Hara") + ", "
				+ SqlUtilities.getString(Types.DATE, java.sql.Date.valueOf("1990-05-17")) + ", "
				+ SqlUtilities.getString("TIMESTAMP", java.sql.Timestamp.valueOf("2026-12-10 08:30:00")) + ", "
				+ SqlUtilities.getString(Types.BIT, Boolean.TRUE) + ");\n"
				+ "-- a second one\n"
				+ "insert into people values(2, " + SqlUtilities.getStringFromJdbcTypeName("VARCHAR", "Ann") + ", "
				+ SqlUtilities.getString(Types.DATE, null) + ", null, " + SqlUtilities.getString(Types.BIT, "false") + ")";
		// Comments are removed before splitting, and the appended ";" ends the last statement like
		// the others.
		SqlUtilities.execMultipleStatements(stmt, SqlUtilities.removeComments(script + ";"), ";");
		ResultSet rs = stmt.executeQuery("select name, born, seen, active from people order by id");
		assertTrue(rs.next());
		assertEquals("O'Hara", rs.getString(1));
		assertEquals(java.sql.Date.valueOf("1990-05-17"), rs.getDate(2));
		assertEquals(java.sql.Timestamp.valueOf("2026-12-10 08:30:00"), rs.getTimestamp(3));
		assertTrue(rs.getBoolean(4));
		assertTrue(rs.next());
		assertEquals("Ann", rs.getString(1));
		// A null date literal stores SQL NULL, which reads back as null.
		assertEquals(null, rs.getDate(2));
		// The string false given for BIT stores false.
		assertFalse(rs.getBoolean(4));
		assertFalse(rs.next());
	}

	/** SQL literals and type names: quoting, escapes by type, and the java.sql.Types names both ways. */
	@Test
	public void literalsFollowTheirType() {
		// Single quotes inside a string literal are doubled, and the lower-case type name text is
		// quoted as a string too.
		assertEquals("'it''s'", SqlUtilities.getString("NVARCHAR2", "it's"));
		assertEquals("'long'", SqlUtilities.getString("text", "long"));
		assertEquals("42", SqlUtilities.getString("INTEGER", 42));
		// Dates and times use the JDBC escape forms {t}, {ts} and {d}. A Timestamp keeps its .0
		// fraction, while a java.util.Date written as TIMESTAMP has none, as the check at 924
		// shows.
		assertEquals("{t '08:30:00'}", SqlUtilities.getString("TIME", java.sql.Time.valueOf("08:30:00")));
		assertEquals("{ts '2026-12-10 08:30:00.0'}", SqlUtilities.getString("DATETIME", java.sql.Timestamp.valueOf("2026-12-10 08:30:00")));
		java.util.Date seen = new java.util.Date(java.sql.Timestamp.valueOf("2026-12-10 08:30:00").getTime());
		assertEquals("{d '2026-12-10'}", SqlUtilities.getString(Types.DATE, seen));
		assertEquals("{ts '2026-12-10 08:30:00'}", SqlUtilities.getString("TIMESTAMP", seen));
		// BIT becomes 0 or 1, from either a Boolean or a string.
		assertEquals("0", SqlUtilities.getString(Types.BIT, Boolean.FALSE));
		assertEquals("1", SqlUtilities.getString(Types.BIT, "1"));
		// A null value gives an unquoted NULL.
		assertEquals("NULL", SqlUtilities.getString(Types.VARCHAR, null));
		assertEquals(Types.INTEGER, SqlUtilities.getJdbcTypeFromName("INTEGER"));
		assertEquals("BIGINT", SqlUtilities.getJdbcTypeName(Types.BIGINT));
		assertEquals("BLOB", SqlUtilities.getJdbcTypeName(Types.BLOB));
		assertEquals(Types.BLOB, SqlUtilities.getJdbcTypeFromName("BLOB"));
		// An unknown type code gives the name NULL, and an unknown name gives Types.NULL.
		assertEquals("NULL", SqlUtilities.getJdbcTypeName(12345));
		assertEquals(Types.NULL, SqlUtilities.getJdbcTypeFromName("NO_SUCH_TYPE"));
		// The comment line is dropped, and the remaining line ends with a newline.
		assertEquals("select 1\n", SqlUtilities.removeComments("-- a comment\nselect 1"));
	}

	/**
	 * Collects one column from every row, which uses up the result set.
	 */
	static List<String> names(ResultSet rs, String column) throws Exception {
		List<String> names = new ArrayList<>();
		while (rs.next()) {
			names.add(rs.getString(column));
		}
		return names;
	}

	/** The cached metadata answers as the metadata it wraps. */
	@Test
	public void cachedMetaDataAnswersThroughTheWrapped() throws Exception {
		stmt.execute("create table people(id int primary key, name varchar(20))");
		DatabaseMetaData wrapped = connection.getMetaData();
		DatabaseMetaData cached = new CachedDatabaseMetaData(wrapped);
		assertEquals(wrapped.getDatabaseProductName(), cached.getDatabaseProductName());
		// Only the first 18 characters of the URL are compared, since the rest can carry
		// connection settings.
		assertEquals("jdbc:h2:mem:people", cached.getURL().substring(0, 18));
		// H2 reports the user name in upper case.
		assertEquals("SA", cached.getUserName());
		assertEquals(wrapped.getDriverMajorVersion(), cached.getDriverMajorVersion());
		assertEquals(wrapped.supportsTransactions(), cached.supportsTransactions());
		assertEquals(wrapped.getIdentifierQuoteString(), cached.getIdentifierQuoteString());
		assertEquals(wrapped.generatedKeyAlwaysReturned(), cached.generatedKeyAlwaysReturned());
		assertSame(connection, cached.getConnection());
		// Both type names are passed so the table is found whichever of the two the driver
		// reports.
		assertEquals(List.of("PEOPLE"), names(cached.getTables(null, null, "PEOPLE", new String[] { "TABLE", "BASE TABLE" }), "TABLE_NAME"));
		assertEquals(List.of("ID", "NAME"), names(cached.getColumns(null, null, "PEOPLE", null), "COLUMN_NAME"));
		assertEquals(List.of("ID"), names(cached.getPrimaryKeys(null, null, "PEOPLE"), "COLUMN_NAME"));
		// Pseudo-columns depend on the driver, so the cached answer is compared with the wrapped
		// one rather than with a fixed list.
		assertEquals(names(wrapped.getPseudoColumns(null, null, "PEOPLE", null), "COLUMN_NAME"),
				names(cached.getPseudoColumns(null, null, "PEOPLE", null), "COLUMN_NAME"));
	}
}
