/*
 * Runs the association, load and API helpers in a single process and prints what each returns,
 * with no assertions. It links two order fields to fields on two card forms, reads the links back,
 * saves an order, reloads it by an int key and queries it through a named API service. Then it
 * removes one link and shows two calls that are refused. The steps depend on their order: the
 * reload needs the id that the save assigns, and the delete comes after the first prints so that
 * both link states appear.
 */
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.nocode.servicehelper.AssociationServiceHelper;
import kd.bos.nocode.servicehelper.BusinessDataApiServiceHelper;
import kd.bos.nocode.servicehelper.DispatchApiServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Does the platform's part: links the fields of two forms, saves a record, loads and queries it. */
public class Example {
    public static void main(String[] args) {
        // Set before any helper runs, so that anything reading the app name through
        // Instance.getAppName sees this value instead of null.
        System.setProperty("appName", "nocode_sys");
        AssociationServiceHelper.updateAssociation("order", "customer", "customer_card", "orders");
        AssociationServiceHelper.updateAssociation("order", "product", "product_card", "orders");
        // This asks from the card end. Going by the tests, item1 says whether the field is linked
        // and item2 holds the partner field key, here "customer".
        Tuple<Boolean, String> link = AssociationServiceHelper.existAssociation("customer_card", "orders");
        System.out.println("existAssociation(customer_card, orders): " + link.getItem1() + ", " + link.getItem2());
        System.out.println("getAssociatedFields(order): " + AssociationServiceHelper.getAssociatedFields("order"));
        System.out.println("getAssociationFields(order): " + AssociationServiceHelper.getAssociationFields("order"));

        DynamicObject order = BusinessDataServiceHelper.newDynamicObject("order");
        order.set("customer", "Ada");
        SaveServiceHelper.save(new DynamicObject[]{order});
        // The save assigns a Long id because the row has none. The narrowed int key must still
        // find that row, which BusinessDataApiServiceHelperTest also expects.
        int key = ((Long) order.get("id")).intValue();
        System.out.println("loadSingleFromCache(" + key + "): customer "
                + BusinessDataApiServiceHelper.loadSingleFromCache(key, "order", "id,customer").getString("customer"));

        // QueryRestApiServiceImpl.execute reads only these two keys: formId picks the form, and
        // selectFields is a comma-separated field list.
        Map<String, Object> request = new HashMap<>();
        request.put("formId", "order");
        request.put("selectFields", "customer");
        // Each stored order comes back as a new row that holds only the selected customer field.
        DynamicObjectCollection rows = DispatchApiServiceHelper.invokeApiService("QueryRestApiService", request);
        for (DynamicObject row : rows) {
            System.out.println("QueryRestApiService row: customer " + row.getString("customer"));
        }

        // The customer link stays, so the print that follows should show only customer mapped to
        // orders.
        AssociationServiceHelper.deleteAssociation("order", "product");
        System.out.println("after deleteAssociation(order, product): "
                + AssociationServiceHelper.getAssociatedFields("order"));
        try {
            // order.customer now holds "Ada", and the tests expect a KDBizException when the
            // target field already has data.
            AssociationServiceHelper.updateAssociation("customer_card", "orders", "order", "customer");
        } catch (KDBizException e) {
            System.out.println("updateAssociation(customer_card, orders, order, customer) refused: " + e.getMessage());
        }
        try {
            // The tests expect an unknown service name to raise a KDException with code
            // SERVICE_NOT_FOUND.
            DispatchApiServiceHelper.invokeApiService("NoSuchService", request);
        } catch (KDException e) {
            System.out.println(e.getErrorCode().getCode() + ": " + e.getMessage());
        }
    }
}
