/*
 * Keeps two-sided field links between business objects and answers lookups from either side. Each
 * row of bos_nocode_association holds a first form and field key and a second form and field key.
 * Every query here matches the given form on either side, and the reader then takes the field on
 * the opposite side as the partner. buildQFilter supplies that either-side match for one or many
 * keys, and the existence check and both deletes share it. updateAssociation replaces the source
 * field's rows with one new row, but only when no record of the target form is matched by an
 * exists filter on the target field.
 */
package kd.bos.nocode.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** 无代码 业务对象算法关联关系帮助类
 *
 */
public class AssociationServiceHelper {
    /**
     * 第一业务对象标识
     */
    private static final String FIRST_FORMID = "first_formid";
    /**
     * 第一业务对象的引用字段标识
     */
    private static final String FIRST_FORM_REF_FIELDKEY = "first_form_ref_fieldkey";
    /**
     * 第二业务对象标识
     */
    private static final String SECOND_FORMID = "second_formid";
    /**
     * 第二业务对象的引用字段标识
     */
    private static final String SECOND_FORM_REF_FIELDKEY = "second_form_ref_fieldkey";

    /**
     * Column list used by each query in this class; the four link columns let a reader tell which
     * side matched the given form.
     */
    public final static String SELECTFIELDS = "id," + FIRST_FORMID + "," + FIRST_FORM_REF_FIELDKEY + "," + SECOND_FORMID + "," + SECOND_FORM_REF_FIELDKEY;


    /**
     * 判断指定的业务对象是否存在关联的属性
     *
     * @param formId   业务对象标识
     * @param fieldKey 业务对象的属性标识
     * @return True-存在指定业务对象的引用字段；False-不存在指定业务对象的引用字段
     */
    public static Tuple<Boolean, String> existAssociation(String formId, String fieldKey) {

        String targetKey = "";
        // Matches rows where formId together with fieldKey sits on either the first or the second
        // side.
        QFilter filter = buildQFilter(formId, fieldKey);

        DynamicObjectCollection collection = QueryServiceHelper.query("bos_nocode_association",
                SELECTFIELDS, new QFilter[]{filter});
        // No link row means the field is free, reported as (false, null).
        if (collection.isEmpty()) {
            return Tuple.create(false, null);
        }

        // Only the first matching row is read; any further matching rows are ignored.
        DynamicObject obj = collection.get(0);
        String firstKey = obj.getString(FIRST_FORM_REF_FIELDKEY);
        String secondKey = obj.getString(SECOND_FORM_REF_FIELDKEY);
        // The partner side is chosen by comparing field keys, not form ids: for a row with first
        // key f_a and second key f_b, asking about f_a yields f_b, and any other key yields f_a.
        if (firstKey.equals(fieldKey)) {
            targetKey = secondKey;
        } else {
            targetKey = firstKey;
        }

        // A blank partner key counts as no link, so callers get (false, null) rather than (true,
        // "").
        if (StringUtils.isBlank(targetKey)) {
            return Tuple.create(false, null);
        }
        return Tuple.create(true, targetKey);
    }

    /**
     * 获取指定业务对象关联的属性
     *
     * @param formId 业务对象标识
     * @return Key:  关联属性字段标识；Value：被关联的业务对象关联属性字段
     */
    public static Map<String, String> getAssociatedFields(String formId) {

        Map<String, String> fields = new HashMap<>();
        QFilter f1 = new QFilter(FIRST_FORMID, QCP.equals, formId);
        QFilter f2 = new QFilter(SECOND_FORMID, QCP.equals, formId);
        // Matches on form id alone, so every link that touches the form is returned, whichever
        // side it was saved on.
        QFilter filter = f1.or(f2);

        DynamicObjectCollection collection = QueryServiceHelper.query("bos_nocode_association",
                SELECTFIELDS, new QFilter[]{filter});

        for (DynamicObject obj : collection) {
            // The two tests are independent, so a row whose two sides name the same form adds one
            // entry per direction.
            if (formId.equals(obj.getString(FIRST_FORMID))) {
                // Key is this form's field and value is the linked field. A later row with the
                // same local key overwrites the earlier value, so the map keeps one partner per
                // field.
                fields.put(obj.getString(FIRST_FORM_REF_FIELDKEY), obj.getString(SECOND_FORM_REF_FIELDKEY));
            }
            if (formId.equals(obj.getString(SECOND_FORMID))) {
                fields.put(obj.getString(SECOND_FORM_REF_FIELDKEY), obj.getString(FIRST_FORM_REF_FIELDKEY));
            }
        }
        // Returns an empty map when the form has no links.
        return fields;
    }

    /**
     * 删除指定的操作对象的算法关联
     *
     * @param formId  业务对象的在OID,
     * @param fieldKey 业务对象的字段关联。
     */
    public static void deleteAssociation(String formId, String fieldKey) {
        // Removes every row where this form and key appear together on either side, so a link is
        // dropped whichever side created it.
        QFilter filter = buildQFilter(formId, fieldKey);
        DeleteServiceHelper.delete("bos_nocode_association", new QFilter[]{filter});
    }

    /**
     * 删除指定的操作对象的算法关联
     *
     * @param formId  业务对象的在OID,
     * @param fieldKey 业务对象的字段关联。
     */
    public static void deleteAssociations(String formId, List<String> fieldKey) {
        // Same either-side match, with all given keys combined in one in condition.
        QFilter filter = buildQFilter(formId, fieldKey);
        DeleteServiceHelper.delete("bos_nocode_association", new QFilter[]{filter});
    }

    /**
     * 更新指定的操作对象的算法关联
     *
     * @param sourceFormId    发生改变的属性字段的操作对象的关联关系的源操作对象  oid
     * @param sourceFieldKey  发生改变的操作对象的字段Key
     * @param targetFormId    发生改变的属性字段的操作对象的关联关系的目标操作对象  oid
     * @param targetFieldKey  目标操作对象的字段
     */
    public static void updateAssociation(String sourceFormId, String sourceFieldKey, String targetFormId, String targetFieldKey) {
        // Built up front but used only to delete the source field's existing rows on either side.
        QFilter filter = buildQFilter(sourceFormId, sourceFieldKey);

        // 指定的字段引用对象已经有数据不允许执行变更。
        DynamicObject obj = BusinessDataServiceHelper.loadSingle(targetFormId, new QFilter[]{QFilter.exists(targetFieldKey)});
        // Throwing here, before the delete, leaves the existing link unchanged when the target
        // field already holds data.
        if (obj != null) {
            throw new KDBizException("targetFieldKey has data");
        }

        // 删除原来的数据
        DeleteServiceHelper.delete("bos_nocode_association", new QFilter[]{filter});

        // 保存新的数据
        DynamicObject association = BusinessDataServiceHelper.newDynamicObject("bos_nocode_association");
        // The new row always puts the source on the first side; readers match both sides, so the
        // direction matters only to existAssociation's key comparison.
        association.set(FIRST_FORMID, sourceFormId);
        association.set(FIRST_FORM_REF_FIELDKEY, sourceFieldKey);
        association.set(SECOND_FORMID, targetFormId);
        association.set(SECOND_FORM_REF_FIELDKEY, targetFieldKey);
        SaveServiceHelper.save(new DynamicObject[]{association});
    }

    /**
     * 获取当前业务对象当前变化字段关联的业务对象进行级联变更
     *
     * @param formId 当前业务对象ID,
     * @return 所有关联都业务对象 以及级联变更的字段。
     */
    public static Map<String, Map<String, String>> getAssociationFields(String formId) {
        // Outer key is the linked form id; the inner map goes from this form's field key to the
        // linked form's field key.
        Map<String, Map<String, String>> formMap = new HashMap<>();

        QFilter f1 = new QFilter(FIRST_FORMID, QCP.equals, formId);
        QFilter f2 = new QFilter(SECOND_FORMID, QCP.equals, formId);
        QFilter filter = f1.or(f2);

        DynamicObjectCollection collection = QueryServiceHelper.query("bos_nocode_association",
                SELECTFIELDS, new QFilter[]{filter});

        for (DynamicObject obj : collection) {
            String targetFormId = "";
            // As in getAssociatedFields, a self-link passes both tests: for row (A, x, A, y) and
            // formId A, the inner map under A gets x→y and y→x.
            if (obj.getString(FIRST_FORMID).equals(formId)) {
                targetFormId = obj.getString(SECOND_FORMID);
                // computeIfAbsent creates the inner map on the first link to a form, so later
                // links to the same form collect in it.
                formMap.computeIfAbsent(targetFormId, k -> new HashMap<>())
                        .put(obj.getString(FIRST_FORM_REF_FIELDKEY), obj.getString(SECOND_FORM_REF_FIELDKEY));
            }
            if (obj.getString(SECOND_FORMID).equals(formId)) {
                targetFormId = obj.getString(FIRST_FORMID);
                formMap.computeIfAbsent(targetFormId, k -> new HashMap<>())
                        .put(obj.getString(SECOND_FORM_REF_FIELDKEY), obj.getString(FIRST_FORM_REF_FIELDKEY));
            }
        }
        return formMap;
    }

    /**
     * Wraps the single key in a list so that both entry points share one filter shape.
     */
    private static QFilter buildQFilter(String formId, String fieldKey) {
        List<String> fieldKeys = new ArrayList<>();
        fieldKeys.add(fieldKey);
        return buildQFilter(formId, fieldKeys);
    }

    /**
     * Builds (first form = formId and first key in keys) or (second form = formId and second key
     * in keys). For form A and key k, it matches rows (A, k, B, m) and (B, m, A, k), but not (A,
     * m, B, k).
     */
    private static QFilter buildQFilter(String formId, List<String> fieldKeys) {
        QFilter f1 = new QFilter(FIRST_FORMID, QCP.equals, formId);
        QFilter f2 = f1.and(new QFilter(FIRST_FORM_REF_FIELDKEY, QCP.in, fieldKeys));
        QFilter f3 = new QFilter(SECOND_FORMID, QCP.equals, formId);
        QFilter f4 = f3.and(new QFilter(SECOND_FORM_REF_FIELDKEY, QCP.in, fieldKeys));
        return f2.or(f4);
    }
}
