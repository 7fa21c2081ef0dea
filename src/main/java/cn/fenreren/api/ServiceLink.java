package cn.fenreren.api;

/**
 * Has no members. FenrerenServiceManager keeps six fields of this type and nulls them all on reset.
 */
public interface ServiceLink {
}
