/*
 * Registers itself with DriverManager when the class is loaded and accepts URLs that start with
 * jdbc:oracle:. While the static flag up is false, connect throws an SQLException. Once up is
 * true, connect returns a proxy Connection whose createStatement gives a proxy Statement. Every
 * other call on either proxy returns a default value chosen by its return type.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Test stand-in for the Oracle JDBC driver, which the build does not have: it refuses every
 * connection while {@link #up} is false, then hands out connections whose calls do nothing.
 */
public class OracleDriver implements Driver {

	/**
	 * The flag is static, so it is shared by every test in the JVM; DatabaseConnectionTest sets it
	 * before each getConnection.
	 */
	public static boolean up;

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!up) throw new SQLException("IO Error: The Network Adapter could not establish the connection");
		// A proxy method that returns null for a primitive type throws NullPointerException, so
		// boolean calls get false and int calls get 0. Other return types, including void, get
		// null.
		InvocationHandler nothing = (p, m, a) -> m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
		Object stmt = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Statement.class }, nothing);
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
				(p, m, a) -> m.getName().equals("createStatement") ? stmt : nothing.invoke(p, m, a));
	}

	@Override
	public boolean acceptsURL(String url) {
		return url.startsWith("jdbc:oracle:");
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() {
		return null;
	}
}
