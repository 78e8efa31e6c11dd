package common.platform.cloud.metrics;

/** Stand-in for the metrics service (a cloud service): it only keeps whether it is enabled. */
public class Metrics {
    private static final Metrics INSTANCE = new Metrics();

    public boolean enabled;

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
