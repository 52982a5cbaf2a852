// Stand-in for the Motwin client's continuous query (com.motwin.android): SQL with '?' placeholders
// and the values bound to them in order.
package com.motwin.android.streamdata;

import java.util.List;

public class Query {
    private final String sql;
    private final List<?> arguments;

    public Query(String sql, List<?> arguments) {
        this.sql = sql;
        this.arguments = arguments;
    }

    public String getSql() {
        return sql;
    }

    public List<?> getArguments() {
        return arguments;
    }
}
