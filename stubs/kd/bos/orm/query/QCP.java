// Stand-in for the platform's class: the comparisons a QFilter makes.
package kd.bos.orm.query;

public enum QCP {
    equals,
    in
}
