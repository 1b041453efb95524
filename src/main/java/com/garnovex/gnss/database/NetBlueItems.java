/*
 * Plain holder for one saved caster profile: a nullable row key and six text fields, each with a
 * getter and a setter. NetBlueItemsDao fills it from a cursor and binds its fields into
 * statements. A null id marks a profile not yet inserted, and the DAO sets it to the new row id
 * after an insert.
 */
package com.garnovex.gnss.database;

/**
 * A saved NTRIP profile of the handset's CORS client.
 */
public class NetBlueItems {
    /**
     * Null until the row is stored; the DAO's hasKey and getKey go by this field alone.
     */
    private Long id;
    private String save_name;
    private String ip;
    /**
     * Kept as text, while CorsClientManage.setNetworkParameter takes an Integer, so a caller
     * converts it before connecting.
     */
    private String port;
    private String user_name;
    private String user_passwd;
    private String accept_point;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSave_name() {
        return save_name;
    }

    public void setSave_name(String save_name) {
        this.save_name = save_name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_passwd() {
        return user_passwd;
    }

    public void setUser_passwd(String user_passwd) {
        this.user_passwd = user_passwd;
    }

    public String getAccept_point() {
        return accept_point;
    }

    public void setAccept_point(String accept_point) {
        this.accept_point = accept_point;
    }
}
