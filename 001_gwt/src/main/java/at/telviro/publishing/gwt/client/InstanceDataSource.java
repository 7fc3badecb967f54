/*
 * Supplies a client-only SmartGWT data source that loads instance records from an XML file, and
 * getInstance lazily creates one shared copy under the ID instanceDS.
 */
package at.telviro.publishing.gwt.client;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;

public class InstanceDataSource extends DataSource {

	private static InstanceDataSource instance = null;

	public static InstanceDataSource getInstance() {
		if (instance == null) {
			instance = new InstanceDataSource("instanceDS");
		}
		return instance;
	}

	public InstanceDataSource(String id) {

		setID(id);
		// Each /List/Instance element of the loaded XML becomes one record.
		setRecordXPath("/List/Instance");
		
		DataSourceIntegerField pkField = new DataSourceIntegerField("itemID");
		pkField.setHidden(true);
		pkField.setPrimaryKey(true);

		// Each of the three text fields gets length 128 and has its required flag set to true.
		DataSourceTextField instanceTypeField = new DataSourceTextField("instanceType", "Instance Type", 128, true);
		DataSourceTextField instanceNameField = new DataSourceTextField("instanceName", "Instance Name", 128, true);
		DataSourceTextField instanceIDField = new DataSourceTextField("instanceID", "Instance ID", 128, true);

		setFields(new DataSourceField[] { pkField, instanceTypeField, instanceNameField, instanceIDField });
		
		setDataURL("conf/server.config.xml");
		// Because the source is client-only, data is fetched once from the data URL and later
		// operations run in the browser.
		setClientOnly(true);
	}
}
