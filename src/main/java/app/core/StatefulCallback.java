/*
 * Marker interface extending kotlin.Function without adding any members.
 */
package app.core;

public interface StatefulCallback extends kotlin.Function {
}
