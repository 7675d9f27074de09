/*
 * Keeps one process-wide holder of the SDK's shared set-up. init builds it and publishes it in a
 * static volatile field, and getInstance hands it to the other modules or throws DSMCoreException
 * until then. Context, credentials and telemetry config are fixed per instance. Network config,
 * telemetry delegate, database, account and appearance are volatile fields that other code sets
 * later. The secure store is built lazily over encrypted shared preferences, and the inner
 * MonitoringAgent pairs preProcess and postProcess calls by id, reporting each finished pair
 * through the current telemetry delegate.
 */
package com.dalvoza.androidsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.dalvoza.androidsdk.core.db.DocuSignBaseDb;
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException;
import com.dalvoza.androidsdk.core.models.DSMAppearance;
import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig;
import com.dalvoza.androidsdk.core.security.DSMSecureStore;
import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryDelegate;
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryConfig;
import com.dalvoza.androidsdk.core.util.DSISharedPreferences;
import com.dalvoza.androidsdk.core.util.DSMLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds what the SDK's modules share once DocuSign.init has run: the application context, the
 * client credentials, the server URLs, the telemetry set-up, the secure store for tokens and the
 * database. Call init first; getInstance throws until then.
 */
public final class DSMCore {

    private static final String TAG = "DSMCore";

    private static final String INIT_ERROR =
        "Tried to get DSMCore instance without calling init(). Please call the DSMCore.init() method first.";

    /**
     * Name of the encrypted preferences file; every instance opens the same file, so stored values
     * outlive a new init.
     */
    private static final String SECURE_STORE_NAME = "DSMSecureStore";

    /**
     * The instance set by init, or null before that.
     */
    public static volatile DSMCore instance;

    private final Context context;
    private final String integratorKey;
    private final String redirectUri;
    private final String clientSecret;
    private final String oauthClientId;
    private final DSMTelemetryConfig telemetryConfig;
    /**
     * These fields are volatile so that a value set on one thread is seen by readers on other
     * threads without a lock.
     */
    private volatile DSMNetworkConfig networkConfig;
    private volatile DSMTelemetryDelegate telemetryDelegate;
    private volatile DocuSignBaseDb docuSignBaseDb;
    private volatile DSMSecureStore secureStore;
    /**
     * The account id and name start empty, not null, so their getters return "" until they are
     * set.
     */
    private volatile String accountId = "";
    private volatile String accountName = "";
    private volatile DSMAppearance appearance;
    private final MonitoringAgent monitoringAgent = new MonitoringAgent();

    private DSMCore(
        Context context,
        String integratorKey,
        DSMTelemetryConfig telemetryConfig,
        DSMNetworkConfig networkConfig,
        String redirectUri,
        String clientSecret,
        String oauthClientId
    ) {
        // Keeps the application context when there is one, so the static instance does not hold a
        // short-lived context passed by the caller.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.integratorKey = integratorKey;
        this.telemetryConfig = telemetryConfig;
        this.networkConfig = networkConfig;
        this.redirectUri = redirectUri;
        this.clientSecret = clientSecret;
        this.oauthClientId = oauthClientId;
    }

    /**
     * Creates the instance, replacing any earlier one.
     */
    public static synchronized DSMCore init(
        Context context,
        String integratorKey,
        DSMTelemetryConfig telemetryConfig,
        DSMNetworkConfig networkConfig,
        String redirectUri,
        String clientSecret,
        String oauthClientId
    ) throws DSMCoreException {
        // This is checked first because the constructor calls getApplicationContext on the
        // context.
        if (context == null) {
            throw new DSMCoreException("Context is null; can't initialize DSMCore");
        }
        DSMCore core = new DSMCore(
            context, integratorKey, telemetryConfig, networkConfig, redirectUri, clientSecret, oauthClientId
        );
        // The instance is published only after the constructor has finished. Because the field is
        // volatile, a thread that reads it through getInstance sees every final field set. The
        // lock serializes init calls, but getInstance never takes it.
        instance = core;
        return core;
    }

    public static DSMCore getInstance() throws DSMCoreException {
        // The field is read once into a local, so the null check and the return see the same
        // instance even if init runs meanwhile.
        DSMCore core = instance;
        if (core == null) {
            throw new DSMCoreException(INIT_ERROR);
        }
        return core;
    }

    public Context getContext() {
        return context;
    }

    public String getIntegratorKey() {
        return integratorKey;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getOauthClientId() {
        return oauthClientId;
    }

    public DSMTelemetryConfig getTelemetryConfig() {
        return telemetryConfig;
    }

    public DSMNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public void setNetworkConfig(DSMNetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
    }

    /**
     * The telemetry delegate that DocuSign.init sets; null before that.
     */
    public DSMTelemetryDelegate getTelemetryDelegate() {
        return telemetryDelegate;
    }

    public void setTelemetryDelegate(DSMTelemetryDelegate telemetryDelegate) {
        this.telemetryDelegate = telemetryDelegate;
    }

    public DocuSignBaseDb getDocuSignBaseDb() {
        return docuSignBaseDb;
    }

    public void setDocuSignBaseDb(DocuSignBaseDb docuSignBaseDb) {
        this.docuSignBaseDb = docuSignBaseDb;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * The branding that DSAppearanceDelegate sets; null for the SDK's default look.
     */
    public DSMAppearance getAppearance() {
        return appearance;
    }

    public void setAppearance(DSMAppearance appearance) {
        this.appearance = appearance;
    }

    /**
     * Times SDK calls for telemetry while performance monitoring is switched on; null otherwise.
     */
    public MonitoringAgent getMonitoringAgent() {
        // The preference is read on every call. Once monitoring is switched off, later calls
        // return null, while measurements already started keep their entries until postProcess or
        // clear.
        return new DSISharedPreferences(context).getEnablePerformanceMonitoring() ? monitoringAgent : null;
    }

    /**
     * The store for tokens and account data, kept in encrypted shared preferences. It is created
     * on first use.
     */
    public DSMSecureStore getSecureStore() {
        // Double-checked locking: the unlocked read of the volatile field keeps the lock off the
        // common path once the store exists.
        DSMSecureStore store = secureStore;
        if (store == null) {
            synchronized (this) {
                // Checked again under the lock, so two threads racing here build only one store.
                if (secureStore == null) {
                    try {
                        secureStore = new PreferencesSecureStore(
                            EncryptedSharedPreferences.create(
                                SECURE_STORE_NAME,
                                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                                context,
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                            )
                        );
                    } catch (Exception e) {
                        // Any exception while creating the master key or the file is only logged.
                        // secureStore stays null, so this call returns null and the next call
                        // tries again.
                        DSMLog.INSTANCE.e(TAG, "Unable to open the secure store: " + e.getMessage());
                    }
                }
                store = secureStore;
            }
        }
        return store;
    }

    /**
     * DSMSecureStore over one SharedPreferences file; values are kept as Base64 strings.
     */
    private static final class PreferencesSecureStore implements DSMSecureStore {
        private final SharedPreferences sharedPreferences;

        PreferencesSecureStore(SharedPreferences sharedPreferences) {
            this.sharedPreferences = sharedPreferences;
        }

        @Override
        public boolean setData(String key, byte[] data) {
            // NO_WRAP keeps the Base64 text on one line. commit writes synchronously and returns
            // whether the write succeeded, which becomes the result.
            return sharedPreferences.edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
        }

        @Override
        public byte[] getData(String key) {
            String value = sharedPreferences.getString(key, null);
            // A missing key gives null rather than an empty array; decoding uses the same NO_WRAP
            // flag as setData.
            return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
        }

        @Override
        public void clearData(String key) {
            // These three methods run the default bodies declared in the Kotlin interface
            // DSMSecureStore, which a Java class reaches through DefaultImpls by passing itself.
            DSMSecureStore.DefaultImpls.clearData(this, key);
        }

        @Override
        public void clearData() {
            DSMSecureStore.DefaultImpls.clearData(this);
        }

        @Override
        public boolean doesDataExist(String key) {
            return DSMSecureStore.DefaultImpls.doesDataExist(this, key);
        }

        @Override
        public SharedPreferences getSharedPreferences() {
            return sharedPreferences;
        }
    }

    /**
     * Measures SDK calls: preProcess starts a measurement and returns its id, postProcess ends it
     * and caches a performance metrics telemetry event named "Class.method".
     */
    public final class MonitoringAgent {
        /**
         * Ids start at 1 and only increase, so no two open measurements share one. The concurrent
         * map lets preProcess and postProcess run on different threads without a lock.
         */
        private final AtomicLong nextId = new AtomicLong();
        private final Map<Long, Measurement> measurements = new ConcurrentHashMap<>();

        public Long preProcess(String className, String methodName) {
            long id = nextId.incrementAndGet();
            // Example: preProcess("Sync", "start") at time 1000 stores entry 1, named "Sync.start"
            // with start 1000, and returns 1.
            measurements.put(id, new Measurement(className + "." + methodName, System.currentTimeMillis()));
            return id;
        }

        public void postProcess(Long performanceId) {
            if (performanceId == null) {
                return;
            }
            // The entry is removed first, so it is gone even when no delegate is set, and a second
            // postProcess with the same id finds nothing and returns.
            Measurement measurement = measurements.remove(performanceId);
            // The outer instance's volatile field is read once, so a concurrent
            // setTelemetryDelegate cannot change it between the check and the call. Continuing the
            // example, ending at 1250 passes "Sync.start", 1000 and 1250.
            DSMTelemetryDelegate delegate = telemetryDelegate;
            if (measurement == null || delegate == null) {
                return;
            }
            // A failure to cache the event is only logged, so it never reaches the code being
            // measured.
            try {
                delegate.cachePerformanceMetricsEvent(measurement.apiName, measurement.startTime, System.currentTimeMillis());
            } catch (Exception e) {
                DSMLog.INSTANCE.e(TAG, "Unable to cache performance metrics: " + e.getMessage());
            }
        }

        /**
         * Drops the measurements that have not ended.
         */
        public void clear() {
            // Entries whose postProcess never comes stay in the map until this runs.
            measurements.clear();
        }
    }

    /**
     * Holds the name and the wall-clock start time, in milliseconds, of one open measurement.
     */
    private static final class Measurement {
        final String apiName;
        final long startTime;

        Measurement(String apiName, long startTime) {
            this.apiName = apiName;
            this.startTime = startTime;
        }
    }
}
