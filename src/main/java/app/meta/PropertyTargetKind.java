/*
 * Lists three targets tied to a property: the property itself, its backing field and its delegate
 * field.
 */
package app.meta;

public enum PropertyTargetKind {
    PROPERTY,
    BACKING_FIELD,
    DELEGATE_FIELD
}
