/*
 * Wraps a DatabaseMetaData supplied at construction and implements the same interface by
 * forwarding calls to it. Most methods pass their arguments unchanged to the wrapped object and
 * return its result as is, including the ResultSet and Connection objects it hands back. Any
 * SQLException thrown by the wrapped object reaches the caller unchanged. Nothing is stored
 * between calls apart from the wrapped reference, so each forwarded query is answered anew by the
 * wrapped object.
 */
package com.valvolia.util.sql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

public class CachedDatabaseMetaData implements DatabaseMetaData {

	/**
	 * The only state: the metadata object that each forwarding method calls into; it is set only
	 * by the constructor and never replaced afterwards in this class.
	 */
	private DatabaseMetaData mtd;

	/**
	 * Stores the given metadata without checking it; a null argument is accepted here and only
	 * fails with a NullPointerException when a forwarding method first dereferences it.
	 */
	public CachedDatabaseMetaData(DatabaseMetaData mtd){
		this.mtd = mtd;
	}
	
	public RowIdLifetime getRowIdLifetime() throws SQLException {
		return null;
	}
	
	/**
	 * Answered by the wrapped object on each call; no result is remembered, so repeated calls
	 * reach the driver's metadata every time.
	 */
	public boolean allProceduresAreCallable() throws SQLException {
		return mtd.allProceduresAreCallable();
	}

	public boolean allTablesAreSelectable() throws SQLException {
		return mtd.allTablesAreSelectable();
	}

	/**
	 * Returns the wrapped object's URL string as is, which JDBC allows to be null when the driver
	 * cannot produce one.
	 */
	public String getURL() throws SQLException {
		return mtd.getURL();
	}

	public String getUserName() throws SQLException {
		return mtd.getUserName();
	}

	public boolean isReadOnly() throws SQLException {
		return mtd.isReadOnly();
	}

	/**
	 * The four null-sorting queries each forward separately, so the wrapped object alone decides
	 * which combination of them reports true.
	 */
	public boolean nullsAreSortedHigh() throws SQLException {
		return mtd.nullsAreSortedHigh();
	}

	public boolean nullsAreSortedLow() throws SQLException {
		return mtd.nullsAreSortedLow();
	}

	public boolean nullsAreSortedAtStart() throws SQLException {
		return mtd.nullsAreSortedAtStart();
	}

	public boolean nullsAreSortedAtEnd() throws SQLException {
		return mtd.nullsAreSortedAtEnd();
	}

	/**
	 * Product name and version come straight from the wrapped object, so code that branches on
	 * them sees exactly what the underlying driver reports.
	 */
	public String getDatabaseProductName() throws SQLException {
		return mtd.getDatabaseProductName();
	}

	public String getDatabaseProductVersion() throws SQLException {
		return mtd.getDatabaseProductVersion();
	}

	public String getDriverName() throws SQLException {
		return mtd.getDriverName();
	}

	public String getDriverVersion() throws SQLException {
		return mtd.getDriverVersion();
	}

	/**
	 * Unlike most methods here, the interface declares no SQLException for this call, so the
	 * forward can only fail with an unchecked exception such as a NullPointerException from a null
	 * wrapped reference.
	 */
	public int getDriverMajorVersion() {
		return mtd.getDriverMajorVersion();
	}

	/**
	 * Same unchecked-only contract as getDriverMajorVersion; the minor number is read in its own
	 * forward, so a major/minor pair read in two calls comes from two separate requests.
	 */
	public int getDriverMinorVersion() {
		return mtd.getDriverMinorVersion();
	}

	public boolean usesLocalFiles() throws SQLException {
		return mtd.usesLocalFiles();
	}

	public boolean usesLocalFilePerTable() throws SQLException {
		return mtd.usesLocalFilePerTable();
	}

	/**
	 * Identifier case rules are forwarded one by one; callers that normalise names before pattern
	 * queries such as getTables depend on these values matching the wrapped driver.
	 */
	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		return mtd.supportsMixedCaseIdentifiers();
	}

	public boolean storesUpperCaseIdentifiers() throws SQLException {
		return mtd.storesUpperCaseIdentifiers();
	}

	public boolean storesLowerCaseIdentifiers() throws SQLException {
		return mtd.storesLowerCaseIdentifiers();
	}

	public boolean storesMixedCaseIdentifiers() throws SQLException {
		return mtd.storesMixedCaseIdentifiers();
	}

	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		return mtd.supportsMixedCaseQuotedIdentifiers();
	}

	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		return mtd.storesUpperCaseQuotedIdentifiers();
	}

	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		return mtd.storesLowerCaseQuotedIdentifiers();
	}

	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		return mtd.storesMixedCaseQuotedIdentifiers();
	}

	/**
	 * The quote string is passed through unchanged; JDBC uses a single space to signal that
	 * identifier quoting is not supported.
	 */
	public String getIdentifierQuoteString() throws SQLException {
		return mtd.getIdentifierQuoteString();
	}

	/**
	 * Keyword and function lists are the wrapped object's comma-separated strings, returned
	 * without parsing or trimming.
	 */
	public String getSQLKeywords() throws SQLException {
		return mtd.getSQLKeywords();
	}

	public String getNumericFunctions() throws SQLException {
		return mtd.getNumericFunctions();
	}

	public String getStringFunctions() throws SQLException {
		return mtd.getStringFunctions();
	}

	public String getSystemFunctions() throws SQLException {
		return mtd.getSystemFunctions();
	}

	public String getTimeDateFunctions() throws SQLException {
		return mtd.getTimeDateFunctions();
	}

	/**
	 * The escape string returned here is what callers must put before a literal underscore or
	 * percent sign in the pattern arguments of the ResultSet queries below.
	 */
	public String getSearchStringEscape() throws SQLException {
		return mtd.getSearchStringEscape();
	}

	public String getExtraNameCharacters() throws SQLException {
		return mtd.getExtraNameCharacters();
	}

	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		return mtd.supportsAlterTableWithAddColumn();
	}

	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		return mtd.supportsAlterTableWithDropColumn();
	}

	public boolean supportsColumnAliasing() throws SQLException {
		return mtd.supportsColumnAliasing();
	}

	public boolean nullPlusNonNullIsNull() throws SQLException {
		return mtd.nullPlusNonNullIsNull();
	}

	public boolean supportsConvert() throws SQLException {
		return mtd.supportsConvert();
	}

	/**
	 * The two int codes are java.sql.Types constants and reach the wrapped object unchanged; no
	 * range check is made here, so an unknown code is handled however the driver handles it.
	 */
	public boolean supportsConvert(int fromType, int toType)
			throws SQLException {
		return mtd.supportsConvert(fromType, toType);
	}

	public boolean supportsTableCorrelationNames() throws SQLException {
		return mtd.supportsTableCorrelationNames();
	}

	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		return mtd.supportsDifferentTableCorrelationNames();
	}

	public boolean supportsExpressionsInOrderBy() throws SQLException {
		return mtd.supportsExpressionsInOrderBy();
	}

	public boolean supportsOrderByUnrelated() throws SQLException {
		return mtd.supportsOrderByUnrelated();
	}

	public boolean supportsGroupBy() throws SQLException {
		return mtd.supportsGroupBy();
	}

	public boolean supportsGroupByUnrelated() throws SQLException {
		return mtd.supportsGroupByUnrelated();
	}

	public boolean supportsGroupByBeyondSelect() throws SQLException {
		return mtd.supportsGroupByBeyondSelect();
	}

	public boolean supportsLikeEscapeClause() throws SQLException {
		return mtd.supportsLikeEscapeClause();
	}

	public boolean supportsMultipleResultSets() throws SQLException {
		return mtd.supportsMultipleResultSets();
	}

	public boolean supportsMultipleTransactions() throws SQLException {
		return mtd.supportsMultipleTransactions();
	}

	public boolean supportsNonNullableColumns() throws SQLException {
		return mtd.supportsNonNullableColumns();
	}

	/**
	 * The grammar-level and ANSI92 queries are independent forwards; no consistency between them,
	 * such as full support implying entry-level support, is enforced in this class.
	 */
	public boolean supportsMinimumSQLGrammar() throws SQLException {
		return mtd.supportsMinimumSQLGrammar();
	}

	public boolean supportsCoreSQLGrammar() throws SQLException {
		return mtd.supportsCoreSQLGrammar();
	}

	public boolean supportsExtendedSQLGrammar() throws SQLException {
		return mtd.supportsExtendedSQLGrammar();
	}

	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		return mtd.supportsANSI92EntryLevelSQL();
	}

	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		return mtd.supportsANSI92IntermediateSQL();
	}

	public boolean supportsANSI92FullSQL() throws SQLException {
		return mtd.supportsANSI92FullSQL();
	}

	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		return mtd.supportsIntegrityEnhancementFacility();
	}

	public boolean supportsOuterJoins() throws SQLException {
		return mtd.supportsOuterJoins();
	}

	public boolean supportsFullOuterJoins() throws SQLException {
		return mtd.supportsFullOuterJoins();
	}

	public boolean supportsLimitedOuterJoins() throws SQLException {
		return mtd.supportsLimitedOuterJoins();
	}

	public String getSchemaTerm() throws SQLException {
		return mtd.getSchemaTerm();
	}

	public String getProcedureTerm() throws SQLException {
		return mtd.getProcedureTerm();
	}

	public String getCatalogTerm() throws SQLException {
		return mtd.getCatalogTerm();
	}

	public boolean isCatalogAtStart() throws SQLException {
		return mtd.isCatalogAtStart();
	}

	/**
	 * The separator is forwarded raw; together with isCatalogAtStart it tells callers on which
	 * side of a qualified name the catalog goes.
	 */
	public String getCatalogSeparator() throws SQLException {
		return mtd.getCatalogSeparator();
	}

	public boolean supportsSchemasInDataManipulation() throws SQLException {
		return mtd.supportsSchemasInDataManipulation();
	}

	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		return mtd.supportsSchemasInProcedureCalls();
	}

	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		return mtd.supportsSchemasInTableDefinitions();
	}

	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		return mtd.supportsSchemasInIndexDefinitions();
	}

	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		return mtd.supportsSchemasInPrivilegeDefinitions();
	}

	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		return mtd.supportsCatalogsInDataManipulation();
	}

	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		return mtd.supportsCatalogsInProcedureCalls();
	}

	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		return mtd.supportsCatalogsInTableDefinitions();
	}

	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		return mtd.supportsCatalogsInIndexDefinitions();
	}

	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		return mtd.supportsCatalogsInPrivilegeDefinitions();
	}

	public boolean supportsPositionedDelete() throws SQLException {
		return mtd.supportsPositionedDelete();
	}

	public boolean supportsPositionedUpdate() throws SQLException {
		return mtd.supportsPositionedUpdate();
	}

	public boolean supportsSelectForUpdate() throws SQLException {
		return mtd.supportsSelectForUpdate();
	}

	public boolean supportsStoredProcedures() throws SQLException {
		return mtd.supportsStoredProcedures();
	}

	public boolean supportsSubqueriesInComparisons() throws SQLException {
		return mtd.supportsSubqueriesInComparisons();
	}

	public boolean supportsSubqueriesInExists() throws SQLException {
		return mtd.supportsSubqueriesInExists();
	}

	public boolean supportsSubqueriesInIns() throws SQLException {
		return mtd.supportsSubqueriesInIns();
	}

	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		return mtd.supportsSubqueriesInQuantifieds();
	}

	public boolean supportsCorrelatedSubqueries() throws SQLException {
		return mtd.supportsCorrelatedSubqueries();
	}

	public boolean supportsUnion() throws SQLException {
		return mtd.supportsUnion();
	}

	public boolean supportsUnionAll() throws SQLException {
		return mtd.supportsUnionAll();
	}

	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		return mtd.supportsOpenCursorsAcrossCommit();
	}

	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		return mtd.supportsOpenCursorsAcrossRollback();
	}

	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		return mtd.supportsOpenStatementsAcrossCommit();
	}

	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		return mtd.supportsOpenStatementsAcrossRollback();
	}

	/**
	 * Each getMax limit is the wrapped object's int, where JDBC uses zero for no limit or an
	 * unknown limit, so a caller must not treat zero as a real maximum.
	 */
	public int getMaxBinaryLiteralLength() throws SQLException {
		return mtd.getMaxBinaryLiteralLength();
	}

	public int getMaxCharLiteralLength() throws SQLException {
		return mtd.getMaxCharLiteralLength();
	}

	public int getMaxColumnNameLength() throws SQLException {
		return mtd.getMaxColumnNameLength();
	}

	public int getMaxColumnsInGroupBy() throws SQLException {
		return mtd.getMaxColumnsInGroupBy();
	}

	public int getMaxColumnsInIndex() throws SQLException {
		return mtd.getMaxColumnsInIndex();
	}

	public int getMaxColumnsInOrderBy() throws SQLException {
		return mtd.getMaxColumnsInOrderBy();
	}

	public int getMaxColumnsInSelect() throws SQLException {
		return mtd.getMaxColumnsInSelect();
	}

	public int getMaxColumnsInTable() throws SQLException {
		return mtd.getMaxColumnsInTable();
	}

	public int getMaxConnections() throws SQLException {
		return mtd.getMaxConnections();
	}

	public int getMaxCursorNameLength() throws SQLException {
		return mtd.getMaxCursorNameLength();
	}

	public int getMaxIndexLength() throws SQLException {
		return mtd.getMaxIndexLength();
	}

	public int getMaxSchemaNameLength() throws SQLException {
		return mtd.getMaxSchemaNameLength();
	}

	public int getMaxProcedureNameLength() throws SQLException {
		return mtd.getMaxProcedureNameLength();
	}

	public int getMaxCatalogNameLength() throws SQLException {
		return mtd.getMaxCatalogNameLength();
	}

	/**
	 * The row size limit is forwarded alone; doesMaxRowSizeIncludeBlobs must be asked separately
	 * to know whether LOB columns count toward it.
	 */
	public int getMaxRowSize() throws SQLException {
		return mtd.getMaxRowSize();
	}

	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		return mtd.doesMaxRowSizeIncludeBlobs();
	}

	public int getMaxStatementLength() throws SQLException {
		return mtd.getMaxStatementLength();
	}

	public int getMaxStatements() throws SQLException {
		return mtd.getMaxStatements();
	}

	public int getMaxTableNameLength() throws SQLException {
		return mtd.getMaxTableNameLength();
	}

	public int getMaxTablesInSelect() throws SQLException {
		return mtd.getMaxTablesInSelect();
	}

	public int getMaxUserNameLength() throws SQLException {
		return mtd.getMaxUserNameLength();
	}

	/**
	 * The returned level is one of the Connection TRANSACTION constants, as chosen by the wrapped
	 * object.
	 */
	public int getDefaultTransactionIsolation() throws SQLException {
		return mtd.getDefaultTransactionIsolation();
	}

	public boolean supportsTransactions() throws SQLException {
		return mtd.supportsTransactions();
	}

	/**
	 * The level argument is expected to be a Connection TRANSACTION constant and is passed through
	 * without validation.
	 */
	public boolean supportsTransactionIsolationLevel(int level)
			throws SQLException {
		return mtd.supportsTransactionIsolationLevel(level);
	}

	public boolean supportsDataDefinitionAndDataManipulationTransactions()
			throws SQLException {
		return mtd.supportsDataDefinitionAndDataManipulationTransactions();
	}

	public boolean supportsDataManipulationTransactionsOnly()
			throws SQLException {
		return mtd.supportsDataManipulationTransactionsOnly();
	}

	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		return mtd.dataDefinitionCausesTransactionCommit();
	}

	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		return mtd.dataDefinitionIgnoredInTransactions();
	}

	/**
	 * Catalog and pattern arguments are forwarded untouched, so null, empty-string and wildcard
	 * meanings are those of the wrapped driver; the ResultSet returned is the driver's own and the
	 * caller must close it.
	 */
	public ResultSet getProcedures(String catalog, String schemaPattern,
			String procedureNamePattern) throws SQLException {
		return mtd.getProcedures(catalog, schemaPattern,
				procedureNamePattern);
	}

	public ResultSet getProcedureColumns(String catalog,
			String schemaPattern, String procedureNamePattern,
			String columnNamePattern) throws SQLException {
		return mtd.getProcedureColumns(catalog, schemaPattern,
				procedureNamePattern, columnNamePattern);
	}

	/**
	 * A null types array is handed on as null, which JDBC reads as all table types; a non-null
	 * array is passed as the same array reference.
	 */
	public ResultSet getTables(String catalog, String schemaPattern,
			String tableNamePattern, String[] types) throws SQLException {
		return mtd.getTables(catalog, schemaPattern, tableNamePattern,
				types);
	}

	/**
	 * Returns the wrapped object's ResultSet of schemas without any filtering applied in this
	 * class.
	 */
	public ResultSet getSchemas() throws SQLException {
		return mtd.getSchemas();
	}

	public ResultSet getCatalogs() throws SQLException {
		return mtd.getCatalogs();
	}

	public ResultSet getTableTypes() throws SQLException {
		return mtd.getTableTypes();
	}

	/**
	 * Column rows come from the wrapped object in its own order; any SQLException from an invalid
	 * pattern surfaces here unchanged.
	 */
	public ResultSet getColumns(String catalog, String schemaPattern,
			String tableNamePattern, String columnNamePattern)
			throws SQLException {
		return mtd.getColumns(catalog, schemaPattern, tableNamePattern,
				columnNamePattern);
	}

	/**
	 * Unlike the pattern queries above, schema and table are exact names here; only the column
	 * name is a pattern.
	 */
	public ResultSet getColumnPrivileges(String catalog, String schema,
			String table, String columnNamePattern) throws SQLException {
		return mtd.getColumnPrivileges(catalog, schema, table,
				columnNamePattern);
	}

	public ResultSet getTablePrivileges(String catalog,
			String schemaPattern, String tableNamePattern)
			throws SQLException {
		return mtd.getTablePrivileges(catalog, schemaPattern,
				tableNamePattern);
	}

	/**
	 * scope is one of the DatabaseMetaData bestRow constants and nullable asks whether nullable
	 * columns may be included; both pass through unchanged.
	 */
	public ResultSet getBestRowIdentifier(String catalog, String schema,
			String table, int scope, boolean nullable) throws SQLException {
		return mtd.getBestRowIdentifier(catalog, schema, table, scope,
				nullable);
	}

	public ResultSet getVersionColumns(String catalog, String schema,
			String table) throws SQLException {
		return mtd.getVersionColumns(catalog, schema, table);
	}

	/**
	 * Primary-key rows are forwarded as the driver orders them; table must be an exact name, not a
	 * pattern.
	 */
	public ResultSet getPrimaryKeys(String catalog, String schema,
			String table) throws SQLException {
		return mtd.getPrimaryKeys(catalog, schema, table);
	}

	/**
	 * Imported and exported key queries forward the same three exact names; getCrossReference
	 * narrows both sides of a relationship at once.
	 */
	public ResultSet getImportedKeys(String catalog, String schema,
			String table) throws SQLException {
		return mtd.getImportedKeys(catalog, schema, table);
	}

	public ResultSet getExportedKeys(String catalog, String schema,
			String table) throws SQLException {
		return mtd.getExportedKeys(catalog, schema, table);
	}

	/**
	 * The six arguments are forwarded in the order they arrive, parent side first then foreign
	 * side; swapping them at a call site silently queries the reverse relationship.
	 */
	public ResultSet getCrossReference(String parentCatalog,
			String parentSchema, String parentTable, String foreignCatalog,
			String foreignSchema, String foreignTable) throws SQLException {
		return mtd.getCrossReference(parentCatalog, parentSchema,
				parentTable, foreignCatalog, foreignSchema, foreignTable);
	}

	/**
	 * The type rows come from the wrapped object; this class adds no mapping between its type
	 * names and java.sql.Types.
	 */
	public ResultSet getTypeInfo() throws SQLException {
		return mtd.getTypeInfo();
	}

	/**
	 * unique restricts rows to unique indexes and approximate lets the driver return possibly
	 * stale statistics; both flags are forwarded as given.
	 */
	public ResultSet getIndexInfo(String catalog, String schema,
			String table, boolean unique, boolean approximate)
			throws SQLException {
		return mtd.getIndexInfo(catalog, schema, table, unique,
				approximate);
	}

	/**
	 * type is a ResultSet TYPE constant; this and the visibility and detection queries below take
	 * it as given and let the wrapped object answer per type.
	 */
	public boolean supportsResultSetType(int type) throws SQLException {
		return mtd.supportsResultSetType(type);
	}

	/**
	 * The ResultSet TYPE and CONCUR constants are forwarded together as one question, since a
	 * driver may support a concurrency only for some result set types.
	 */
	public boolean supportsResultSetConcurrency(int type, int concurrency)
			throws SQLException {
		return mtd.supportsResultSetConcurrency(type, concurrency);
	}

	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		return mtd.ownUpdatesAreVisible(type);
	}

	public boolean ownDeletesAreVisible(int type) throws SQLException {
		return mtd.ownDeletesAreVisible(type);
	}

	public boolean ownInsertsAreVisible(int type) throws SQLException {
		return mtd.ownInsertsAreVisible(type);
	}

	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		return mtd.othersUpdatesAreVisible(type);
	}

	public boolean othersDeletesAreVisible(int type) throws SQLException {
		return mtd.othersDeletesAreVisible(type);
	}

	public boolean othersInsertsAreVisible(int type) throws SQLException {
		return mtd.othersInsertsAreVisible(type);
	}

	public boolean updatesAreDetected(int type) throws SQLException {
		return mtd.updatesAreDetected(type);
	}

	public boolean deletesAreDetected(int type) throws SQLException {
		return mtd.deletesAreDetected(type);
	}

	public boolean insertsAreDetected(int type) throws SQLException {
		return mtd.insertsAreDetected(type);
	}

	/**
	 * Forwarded on each call; callers choosing between batched and single statements get the
	 * driver's answer every time.
	 */
	public boolean supportsBatchUpdates() throws SQLException {
		return mtd.supportsBatchUpdates();
	}

	/**
	 * types holds java.sql.Types codes such as STRUCT or DISTINCT, and null is forwarded as null
	 * to mean all user-defined types.
	 */
	public ResultSet getUDTs(String catalog, String schemaPattern,
			String typeNamePattern, int[] types) throws SQLException {
		return mtd.getUDTs(catalog, schemaPattern, typeNamePattern, types);
	}

	/**
	 * Returns the wrapped object's connection rather than anything created here, so work done on
	 * it acts on that connection directly.
	 */
	public Connection getConnection() throws SQLException {
		return mtd.getConnection();
	}

	public boolean supportsSavepoints() throws SQLException {
		return mtd.supportsSavepoints();
	}

	public boolean supportsNamedParameters() throws SQLException {
		return mtd.supportsNamedParameters();
	}

	public boolean supportsMultipleOpenResults() throws SQLException {
		return mtd.supportsMultipleOpenResults();
	}

	public boolean supportsGetGeneratedKeys() throws SQLException {
		return mtd.supportsGetGeneratedKeys();
	}

	public ResultSet getSuperTypes(String catalog, String schemaPattern,
			String typeNamePattern) throws SQLException {
		return mtd.getSuperTypes(catalog, schemaPattern, typeNamePattern);
	}

	public ResultSet getSuperTables(String catalog, String schemaPattern,
			String tableNamePattern) throws SQLException {
		return mtd.getSuperTables(catalog, schemaPattern, tableNamePattern);
	}

	public ResultSet getAttributes(String catalog, String schemaPattern,
			String typeNamePattern, String attributeNamePattern)
			throws SQLException {
		return mtd.getAttributes(catalog, schemaPattern, typeNamePattern,
				attributeNamePattern);
	}

	/**
	 * holdability is a ResultSet HOLD_CURSORS_OVER_COMMIT or CLOSE_CURSORS_AT_COMMIT value and is
	 * passed on unchecked.
	 */
	public boolean supportsResultSetHoldability(int holdability)
			throws SQLException {
		return mtd.supportsResultSetHoldability(holdability);
	}

	/**
	 * Reports the wrapped object's default holdability, one of the same two ResultSet constants.
	 */
	public int getResultSetHoldability() throws SQLException {
		return mtd.getResultSetHoldability();
	}

	/**
	 * Database major and minor versions are separate forwards; read both from the same metadata
	 * object when comparing against a required version.
	 */
	public int getDatabaseMajorVersion() throws SQLException {
		return mtd.getDatabaseMajorVersion();
	}

	public int getDatabaseMinorVersion() throws SQLException {
		return mtd.getDatabaseMinorVersion();
	}

	/**
	 * JDBC version numbers are read from the wrapped object, so they describe the underlying
	 * driver's JDBC level.
	 */
	public int getJDBCMajorVersion() throws SQLException {
		return mtd.getJDBCMajorVersion();
	}

	public int getJDBCMinorVersion() throws SQLException {
		return mtd.getJDBCMinorVersion();
	}

	/**
	 * The result is the wrapped object's choice between the sqlStateXOpen and sqlStateSQL
	 * constants, telling callers how to read SQLException.getSQLState.
	 */
	public int getSQLStateType() throws SQLException {
		return mtd.getSQLStateType();
	}

	public boolean locatorsUpdateCopy() throws SQLException {
		return mtd.locatorsUpdateCopy();
	}

	public boolean supportsStatementPooling() throws SQLException {
		return mtd.supportsStatementPooling();
	}
	
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		return false;
	}
	
	public ResultSet getClientInfoProperties() throws SQLException {
		return null;
	}
	
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
		return null;
	}
	
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
		return null;
	}
	
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		return null;
	}
	
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		return false;
	}
	
	public boolean isWrapperFor(Class iface) throws SQLException {
		return false;
	}
	
	public Object unwrap(Class iface) throws SQLException {
		return null;
	}

	/**
	 * Pseudo (hidden) column rows are forwarded with the four arguments in order, using the same
	 * name and pattern rules as getColumns.
	 */
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		return mtd.getPseudoColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
	}

	/**
	 * Passed through as the wrapped driver states it: whether generated keys are always returned
	 * when the requested key columns are valid and the statement succeeds.
	 */
	public boolean generatedKeyAlwaysReturned() throws SQLException {
		return mtd.generatedKeyAlwaysReturned();
	}
}
