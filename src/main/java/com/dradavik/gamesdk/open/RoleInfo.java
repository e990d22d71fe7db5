/*
 * Builds the role report as a JSON object through chained setters, each writing one snake_case
 * key.
 */
package com.dradavik.gamesdk.open;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A role report: report type 1 login, 2 create, 3 level up, 5 create report.
 */
public class RoleInfo {
    private final JSONObject fields = new JSONObject();

    /**
     * org.json throws here only for a null key or a non-finite double, and these setters pass
     * literal keys with String, int or long values. The checked exception is still wrapped as
     * unchecked so the setters need no throws clause.
     */
    private RoleInfo put(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // Returning this lets calls chain, e.g. new RoleInfo().setRoleId("7").setRoleLevel(12).
        return this;
    }

    public RoleInfo setServerID(String serverID) {
        return put("server_id", serverID);
    }

    public RoleInfo setServerName(String serverName) {
        return put("server_name", serverName);
    }

    public RoleInfo setRoleId(String roleId) {
        return put("role_id", roleId);
    }

    public RoleInfo setRoleName(String roleName) {
        return put("role_name", roleName);
    }

    public RoleInfo setUnion(String union) {
        return put("union", union);
    }

    public RoleInfo setRoleLevel(int roleLevel) {
        return put("role_level", roleLevel);
    }

    public RoleInfo setPower(String power) {
        return put("power", power);
    }

    public RoleInfo setServerStartTime(long serverStartTime) {
        return put("server_start_time", serverStartTime);
    }

    public RoleInfo setReportType(int reportType) {
        return put("report_type", reportType);
    }

    public JSONObject toJson() {
        // Returns the live object, not a copy, so later setter calls change what the caller
        // already holds.
        return fields;
    }
}
