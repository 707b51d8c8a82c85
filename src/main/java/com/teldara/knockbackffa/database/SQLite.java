/*
 * Wraps one SQLite connection that opens on first use and reopens if it has been closed. Both
 * execute methods go through prepare, which binds every parameter in order. executeUpdate closes
 * its statement itself, while the caller must close the ResultSet that executeQuery returns.
 */
package com.teldara.knockbackffa.database;

import com.teldara.knockbackffa.utility.Utils;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The SQLite file that keeps the players' data. Every value is passed as a statement parameter.
 */
public class SQLite {

    private final File file;
    private Connection connection;

    public SQLite(File file) {
        this.file = file;
    }

    /**
     * Synchronized so that two threads cannot each open a connection, and the isClosed check lets
     * a call made after close() reconnect; mkdirs creates the data folder before the first open.
     */
    private synchronized Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            file.getParentFile().mkdirs();
            connection = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
        }
        return connection;
    }

    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement statement = getConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            // JDBC parameter indexes start at 1, so params[0] fills the first "?"; Database.save,
            // for example, passes 11 values for its 11 placeholders.
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    /**
     * The statement closes itself once the returned ResultSet is closed.
     */
    public ResultSet executeQuery(String sql, Object... params) throws SQLException {
        PreparedStatement statement = prepare(sql, params);
        statement.closeOnCompletion();
        return statement.executeQuery();
    }

    public int executeUpdate(String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = prepare(sql, params)) {
            return statement.executeUpdate();
        }
    }

    public void close() {
        try {
            // The field keeps the closed connection, and getConnection replaces it on the next
            // call because isClosed is then true.
            if (connection != null) connection.close();
        } catch (SQLException ex) {
            Utils.log("&cError while closing the database: &r" + ex.getMessage());
        }
    }
}
