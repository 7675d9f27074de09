// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A template role filled in when an envelope is made from a template.
 */
public class TemplateRole {
    private String email = null;
    private String inPersonSignerName = null;
    private String name = null;
    private String roleName = null;
    private String routingOrder = null;
    private Tabs tabs = null;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInPersonSignerName() {
        return inPersonSignerName;
    }

    public void setInPersonSignerName(String inPersonSignerName) {
        this.inPersonSignerName = inPersonSignerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoutingOrder() {
        return routingOrder;
    }

    public void setRoutingOrder(String routingOrder) {
        this.routingOrder = routingOrder;
    }

    public Tabs getTabs() {
        return tabs;
    }

    public void setTabs(Tabs tabs) {
        this.tabs = tabs;
    }
}
