/*
 * Keeps one shared JDBC connection to an Oracle database and runs raw SQL text through it. Callers
 * first call getInstance with credentials, which opens the connection or reopens it when the
 * credentials change. Later calls to the no-argument getInstance return that same object, whose
 * query methods create statements on the one connection. A select leaves its statement open in the
 * stmt field until closeStatement is called, while update and insert statements are closed inside
 * their methods. SQL failures are printed and rolled back, then returned as null (select) or
 * rethrown (update, insert).
 */
package com.ralnemex.netwerk.service.navigatie.layers.vintest;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

/**
 * A database connection singleton
 *
 */
public class DatabaseConnection {

    /**
     * Shared instance; it stays null until getInstance with credentials has run once.
     */
    private static DatabaseConnection _instance = null;
    private Connection databaseConnection;
    /**
     * Initial value is always overwritten by the constructor argument.
     */
    private String oracleURL = "jdbc:oracle:thin:@10.0.0.11:12500:XE";
    private String oracleUser;
    private String oraclePass;
    /**
     * Statement behind the most recent doSelectQuery result; each new select overwrites it, so
     * closeStatement can only reach the latest one.
     */
    private Statement stmt;

    /**
     * Credentials are stored before connecting because the getters used in getConnection read
     * these fields. If the driver is missing or the connect fails, the error is printed and
     * databaseConnection stays null, which makes the next getInstance with credentials build a new
     * instance.
     */
    private DatabaseConnection(String oracleUser, String oraclePass, String oracleURL) {
        try {

            this.oracleUser = oracleUser;
            this.oraclePass = oraclePass;
            this.oracleURL = oracleURL;

            //connectie openen met database
            Class.forName("oracle.jdbc.driver.OracleDriver");
            // Method for creating a jdbc connection to the oralce database
            this.databaseConnection =
                    DriverManager.getConnection(getOracleURL(), getOracleUser(), getOraclePass());

            // Sets '.' as the decimal separator and ',' as the group separator for this session,
            // so numbers converted to and from text use dot decimals whatever the server locale.
            // This local stmt shadows the field and is closed right away.
            Statement stmt = databaseConnection.createStatement();
            stmt.executeUpdate("ALTER SESSION SET NLS_NUMERIC_CHARACTERS = '.,'");
            stmt.close();

            //Transactionlevel, alles wordt direct gecommit
            this.databaseConnection.setAutoCommit(true);
        } catch (java.lang.ClassNotFoundException cnfe) {
            // Wel JDBC driver oracle opgegeven..?
            cnfe.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }

    /**
     * Returns null until getInstance with credentials has created the instance.
     */
    public static DatabaseConnection getInstance() {
        if (_instance != null) {
            return _instance;
        } else {
            return null;
        }
    }

    /**
     * Creates the shared instance on first use and while it has no connection, and replaces it
     * whenever user, password or URL differ from the current one.
     */
    public static DatabaseConnection getInstance(String oracleUser, String oraclePass, String oracleURL) {
        // Also rebuilds when an earlier connect attempt left the connection null, so a failed
        // login is retried on the next call.
        if (_instance == null || _instance.databaseConnection == null) {
            _instance = new DatabaseConnection(oracleUser, oraclePass, oracleURL);
        }
        // Login gegevens zijn veranderd
        if (!oracleUser.equalsIgnoreCase(_instance.getOracleUser()) || !oraclePass.equals(_instance.getOraclePass()) || !oracleURL.equalsIgnoreCase(_instance.getOracleURL())) {
            // The old connection is closed before being replaced. The user and URL are compared
            // ignoring case, the password exactly, so "USER" versus "user" keeps the connection
            // but a password that differs only in case reopens it.
            if (_instance.databaseConnection != null) {
                try {
                    _instance.databaseConnection.close();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            }
            _instance = new DatabaseConnection(oracleUser, oraclePass, oracleURL);
        }
        // Returns the field that may just have been replaced.
        return getInstance();
    }

    /**
     * Get a Connection object used for database queries
     * @return Connection object or null
     */
    public Connection getConnection() {
        // Returns null when the constructor failed to connect; every query method checks this and
        // turns it into an SQLException.
        if (this.databaseConnection == null) {
            System.out.println("getConnection null");
            return null;
        }
        try {
            // A closed connection is only logged and still returned, so callers get the failure on
            // their next statement.
            if (databaseConnection.isClosed()) {
                System.err.println("CONNECTIE NIET MEER VALID");
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return this.databaseConnection;
    }

    /**
     * Rollback changes in the database
     */
    private void doRollback() {
        // Rollback errors are printed, not thrown, so the caller's original SQLException is the
        // one that propagates.
        try {
            if (getConnection() != null) {
                getConnection().rollback();
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }

    /**
     * Opens and closes a separate connection without touching the shared instance; false when the
     * driver cannot load or the login throws.
     */
    public static boolean isLoginValid(String oracleUser, String oraclePass, String oracleURL) {
        // Method that is used to test if the default connection is valid

        boolean result = false;
        try {

            // Method for creating a jdbc connection to the oralce database
            Class.forName("oracle.jdbc.driver.OracleDriver");
            Connection connection = DriverManager.getConnection(oracleURL, oracleUser, oraclePass);

            // Als Connection object null is is de login NIET valid
            if (connection == null) {
                result = false;
            } else {
                result = true;
                connection.close();
            }
        } catch (java.lang.ClassNotFoundException cnfe) {
            // Wel JDBC driver oracle opgegeven..?
            cnfe.printStackTrace();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        return result;
    }

    /**
     * The returned ResultSet stays usable only while the statement in the stmt field is open;
     * callers read it and then call closeStatement. On any SQLException it rolls back and returns
     * null.
     */
    public ResultSet doSelectQuery(String a_query) {
        Long start_time = System.nanoTime() / 1000000;


        ResultSet queryResult = null;
        try {
            // Check voor connectie
            if (getConnection() == null) {
                throw new SQLException("Er is geen database verbinding");
            }

            // Maak statement object en voer de query uit....
            stmt = getConnection().createStatement();
            queryResult = stmt.executeQuery(a_query);

        } catch (SQLException sqle) {
            sqle.printStackTrace();
            System.err.println("doSelectQuery error in query:" + a_query);
            sqle.printStackTrace();
            doRollback();
            queryResult = null;
        }
        Long time = System.nanoTime() / 1000000;

        return queryResult;
    }

    /**
     * Closing the statement also closes the ResultSet produced by it. A null stmt (no select yet)
     * is absorbed by the catch.
     */
    public void closeStatement() {
        try {
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the affected row count; on failure it prints, rolls back and rethrows, so the -1 is
     * never returned.
     */
    public int doUpdateQuery(String a_query) throws SQLException {
        int queryResult = -1;

        try {
            // Check voor connectie
            if (getConnection() == null) {
                throw new SQLException("doUpdateQuery: g_Connection == null");

            }


            // Maak statement object en voer de query uit....
            Statement stmt = getConnection().createStatement();
            try {
                queryResult = stmt.executeUpdate(a_query);
            } finally {
                stmt.close();
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            System.err.println("doUpdateQuery error in dml:" + a_query);

            // Rollback en throw restexception
            doRollback();
            queryResult = -1;
            throw sqle;

        }

        return queryResult;
    }

    /**
     * a_query is callable-statement text whose out parameters sit at positions 1..n. With dmlByPk,
     * n INTEGER outs are registered and read back into pk; otherwise dmlByRowId registers one
     * VARCHAR out read as the row id. For object views neither is registered. Example: dmlByPk
     * with nrOfReturningValues 2 yields a list of the values of parameters 1 and 2; with 0 it
     * leaves pk null.
     */
    public InsertResult doInsertQuery(String a_query, int nrOfReturningValues, boolean dmlByPk, boolean dmlByRowId, boolean isObjectView) throws SQLException {
        InsertResult insertResult = new InsertResult();
        ArrayList<Integer> pk = null;
        String rowId = null;
        int queryResult = -1;
        CallableStatement sqlStmt = null;

        try {
            // Check voor connectie
            if (getConnection() == null) {
                throw new SQLException("doInsertQuery: g_Connection == null");

            }

            // solution for rowid
            sqlStmt = getConnection().prepareCall(a_query);
            if (isObjectView == false) {
                if (dmlByPk == true) {
                    for (int i = 1; i <= nrOfReturningValues; i++) {
                        sqlStmt.registerOutParameter(i, Types.INTEGER);
                    }
                } else if (dmlByRowId == true) {
                    sqlStmt.registerOutParameter(1, Types.VARCHAR);
                }
            }

            queryResult = sqlStmt.executeUpdate();

            if (isObjectView == false) {
                if (dmlByPk == true) {
                    if (nrOfReturningValues > 0) {
                        pk = new ArrayList<Integer>();
                    }
                    for (int i = 1; i <= nrOfReturningValues; i++) {
                        pk.add(sqlStmt.getInt(i));
                    }
                } else if (dmlByRowId == true) {
                    rowId = sqlStmt.getString(1);
                }
            }
        } catch (SQLException sqle) {
            System.err.println("doUpdateQuery error in dml:" + a_query);
            System.err.println(sqle.getErrorCode());
            // Rollback en throw exception

            doRollback();
            queryResult = -1;
            throw sqle;

        } finally {
            if (sqlStmt != null) {
                // Runs on success and on failure, so the callable statement never outlives the
                // call.
                sqlStmt.close();
            }
        }
        // dmlResult is the executeUpdate count; insertedPk and rowId stay null when the flags did
        // not request them.
        insertResult.setDmlResult(queryResult);
        insertResult.setInsertedPk(pk);
        insertResult.setRowId(rowId);

        return insertResult;
    }

    /**
     * @return the oracleURL
     */
    public String getOracleURL() {
        return oracleURL;
    }

    /**
     * @return the oracleUser
     */
    public String getOracleUser() {
        return oracleUser;
    }

    /**
     * @return the oraclePass
     */
    public String getOraclePass() {
        return oraclePass;
    }

    /**
     * @return the stmt
     */
    public Statement getStmt() {
        return stmt;
    }
}
