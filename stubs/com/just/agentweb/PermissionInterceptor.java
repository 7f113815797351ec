// Stand-in for AgentWeb 4.x (not served here): no interceptor is set in this app.
package com.just.agentweb;

public interface PermissionInterceptor {
}
