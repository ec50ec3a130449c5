// Stand-in for the channel SDK's role report types.
package com.wan160.international.sdk.impl;

public class RoleImpl {
    public static final String TYPE_ROLE_CREATE = "create_role";
    public static final String TYPE_ROLE_ENTER = "enter_game";
    public static final String TYPE_ROLE_LEVEL_UP = "level_up";
}
