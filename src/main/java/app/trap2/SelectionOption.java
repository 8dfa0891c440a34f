/*
 * Two options, status and activity, with ordinals 0 and 1 in declaration order.
 */
package app.trap2;

public enum SelectionOption {
    status,
    activity;
}
