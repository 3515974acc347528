package pl.norlato.dao.hibernate;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.cfg.Environment;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;

/**
 * Builds the session factory from hibernate.cfg.xml on the class path. The mapping files listed
 * there are the schema: a new database gets its tables on the first connect (hbm2ddl update).
 * The scalar types serve the native SQL queries of the DAOs.
 */
public class HibernateUtil {

    public static final String CONFIGURATION_RESOURCE = "/hibernate.cfg.xml";

    /**
     * A null URL keeps the connection URL of the configuration file.
     */
    public static SessionFactory getSessionFactory(String url) {
        // Each call reads the configuration file again and builds a separate factory.
        Configuration configuration = new Configuration().configure(CONFIGURATION_RESOURCE);
        if (url != null) {
            // Only the connection URL is replaced; every other property still comes from the
            // configuration file.
            configuration.setProperty(Environment.URL, url);
        }
        return configuration.buildSessionFactory();
    }

    /**
     * These getters give the scalar types for the native SQL queries.
     */
    public static Type getLongType() {
        return StandardBasicTypes.LONG;
    }

    public static Type getIntegerType() {
        return StandardBasicTypes.INTEGER;
    }

    public static Type getDoubleType() {
        return StandardBasicTypes.DOUBLE;
    }

    public static Type getBooleanType() {
        return StandardBasicTypes.BOOLEAN;
    }

    public static Type getStringType() {
        return StandardBasicTypes.STRING;
    }

    public static Type getTimestampType() {
        return StandardBasicTypes.TIMESTAMP;
    }
}
