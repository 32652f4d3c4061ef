package com.baihemob.ad.util;

import com.baihemob.ad.custom_ad.CustomReport;

/**
 * Holds the report of the custom ad being shown.
 */
public class ReportUtils {
    /**
     * One report per process, returned to every caller.
     */
    private static final ReportUtils INSTANCE = new ReportUtils();
    private final CustomReport report = new CustomReport();

    public static ReportUtils getInstance() {
        return INSTANCE;
    }

    public CustomReport getReport() {
        return report;
    }
}
