// Stand-in for the platform's class: a condition on a row; and/or give a new filter and change neither side.
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Predicate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;

public class QFilter {
    private final Predicate<DynamicObject> condition;

    public QFilter(String property, QCP cp, Object value) {
        this(row -> cp == QCP.in ? ((Collection<?>) value).contains(row.get(property))
                : Objects.equals(row.get(property), value));
    }

    private QFilter(Predicate<DynamicObject> condition) {
        this.condition = condition;
    }

    /** The rows whose property holds data. */
    public static QFilter exists(String property) {
        return new QFilter(row -> !StringUtils.isBlank(row.getString(property)));
    }

    public QFilter and(QFilter other) {
        return new QFilter(condition.and(other.condition));
    }

    public QFilter or(QFilter other) {
        return new QFilter(condition.or(other.condition));
    }

    public boolean test(DynamicObject row) {
        return condition.test(row);
    }
}
