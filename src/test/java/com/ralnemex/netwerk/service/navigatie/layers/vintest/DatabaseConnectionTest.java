package com.ralnemex.netwerk.service.navigatie.layers.vintest;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import oracle.jdbc.driver.OracleDriver;

class DatabaseConnectionTest {

	@Test
	void databaseUnreachableAtFirstIsConnectedOnTheNextCall() {
		// LayerVinTest's login on this machine, while the database cannot be reached: no connection
		OracleDriver.up = false;
		assertNull(DatabaseConnection.getInstance("database1", "database1", "jdbc:oracle:thin:@127.0.0.1:12500:XE").getConnection());

		// the database is reachable again: the same login now gets a connection
		OracleDriver.up = true;
		assertNotNull(DatabaseConnection.getInstance("database1", "database1", "jdbc:oracle:thin:@127.0.0.1:12500:XE").getConnection());
	}
}
