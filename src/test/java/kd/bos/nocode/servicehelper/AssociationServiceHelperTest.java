/*
 * Tests the association helper: each test links fields with updateAssociation and then checks one
 * of the read views or a delete. Each test uses its own form-name prefix, such as ea_, af_ or
 * del_, so that no test depends on links or rows left by another. This matters because saved rows
 * stay in a static map for the whole run. The tests pin down four rules: either end of a link can
 * be looked up, self-links count both ways, relinking a field replaces its link, and a target that
 * already holds data is refused.
 */
package kd.bos.nocode.servicehelper;

import static java.util.Collections.singletonMap;
import static kd.bos.nocode.servicehelper.AssociationServiceHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class AssociationServiceHelperTest {

    /**
     * item1 is the found flag, and item2 is the partner field key, or null when nothing is found.
     */
    private static void assertLink(boolean exists, String partnerKey, Tuple<Boolean, String> link) {
        assertEquals(exists, link.getItem1());
        assertEquals(partnerKey, link.getItem2());
    }

    @Test
    void existAssociationGivesThePartnerKeyFromEitherEnd() {
        updateAssociation("ea_a", "a1", "ea_b", "b1");
        updateAssociation("ea_a", "a2", "ea_b", "");
        assertLink(true, "b1", existAssociation("ea_a", "a1"));
        assertLink(true, "a1", existAssociation("ea_b", "b1"));
        // a3 was never linked, so nothing is found.
        assertLink(false, null, existAssociation("ea_a", "a3"));
        assertLink(false, null, existAssociation("ea_a", "a2"));
    }

    @Test
    void getAssociatedFieldsTakesBothEndsAndBothDirectionsOfASelfLink() {
        updateAssociation("af_a", "a1", "af_b", "b1");
        // af_a is the target end here, but its field a2 still appears keyed by a2 with c1 as its
        // partner.
        updateAssociation("af_c", "c1", "af_a", "a2");
        // A link inside one form shows up in both directions, as a3 to a4 and a4 to a3.
        updateAssociation("af_a", "a3", "af_a", "a4");
        Map<String, String> expected = new HashMap<>();
        expected.put("a1", "b1");
        expected.put("a2", "c1");
        expected.put("a3", "a4");
        expected.put("a4", "a3");
        assertEquals(expected, getAssociatedFields("af_a"));
    }

    @Test
    void getAssociationFieldsGroupsByPartnerForm() {
        updateAssociation("gf_a", "a1", "gf_b", "b1");
        // The outer key is the partner form. The inner map runs from own field to partner field,
        // so from gf_b the pair reads b1 to a1.
        assertEquals(singletonMap("gf_b", singletonMap("a1", "b1")), getAssociationFields("gf_a"));
        assertEquals(singletonMap("gf_a", singletonMap("b1", "a1")), getAssociationFields("gf_b"));
    }

    @Test
    void deleteRemovesTheNamedFieldsLinksOnEitherEnd() {
        updateAssociation("del_a", "a1", "del_b", "b1");
        updateAssociation("del_c", "c1", "del_a", "a2");
        updateAssociation("del_a", "a3", "del_b", "b3");
        updateAssociation("del_a", "a4", "del_b", "b4");
        // a2 is on the target end of its link, and deleting it must also clear the view from
        // del_c.
        deleteAssociation("del_a", "a2");
        // Removes a1 and a3 in one call and leaves a4 untouched.
        deleteAssociations("del_a", Arrays.asList("a1", "a3"));
        assertEquals(singletonMap("a4", "b4"), getAssociatedFields("del_a"));
        assertTrue(getAssociatedFields("del_c").isEmpty());
    }

    @Test
    void updateReplacesTheLinkUnlessTheTargetFieldHasData() {
        updateAssociation("up_a", "a1", "up_b", "b1");
        // Same source field, new partner form: the old up_b link must go, not sit beside the new
        // one.
        updateAssociation("up_a", "a1", "up_c", "c1");
        Map<String, Map<String, String>> replaced = singletonMap("up_c", singletonMap("a1", "c1"));
        assertEquals(replaced, getAssociationFields("up_a"));

        DynamicObject row = BusinessDataServiceHelper.newDynamicObject("up_d");
        row.set("d1", "data");
        SaveServiceHelper.save(new DynamicObject[]{row});
        assertThrows(KDBizException.class, () -> updateAssociation("up_a", "a1", "up_d", "d1"));
        // The refused update must leave the earlier up_c link in place.
        assertEquals(replaced, getAssociationFields("up_a"));
    }
}
