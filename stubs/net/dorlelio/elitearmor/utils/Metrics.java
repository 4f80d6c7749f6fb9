// Stand-in for the plug-in statistics service: it keeps the charts it is given and sends nothing anywhere.
package net.dorlelio.elitearmor.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    private static Metrics last;
    private final List<CustomChart> charts = new ArrayList<>();

    public Metrics(JavaPlugin plugin) {
        last = this;
    }

    public void addCustomChart(CustomChart chart) {
        charts.add(chart);
    }

    public List<CustomChart> getCharts() {
        return charts;
    }

    /** The service started last. */
    public static Metrics getLast() {
        return last;
    }

    public abstract static class CustomChart {

        private final String chartId;

        protected CustomChart(String chartId) {
            this.chartId = chartId;
        }

        public String getChartId() {
            return chartId;
        }
    }

    /** One number per report, read from the callable when the service would send. */
    public static class SingleLineChart extends CustomChart {

        private final Callable<Integer> callable;

        public SingleLineChart(String chartId, Callable<Integer> callable) {
            super(chartId);
            this.callable = callable;
        }

        public int getValue() throws Exception {
            return callable.call();
        }
    }
}
