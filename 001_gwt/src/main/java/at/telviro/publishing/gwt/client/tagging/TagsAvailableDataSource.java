/*
 * Describes the in-browser data source behind the available-tags grid: a hidden, required integer
 * "id" and a required text "tag" shown under the heading "Tags Available".
 */
package at.telviro.publishing.gwt.client.tagging;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;

public class TagsAvailableDataSource extends DataSource {

	public TagsAvailableDataSource() {
		
		DataSourceIntegerField id = new DataSourceIntegerField("id","ID");
		id.setRequired(true);
		id.setHidden(true);
		
		DataSourceTextField tag = new DataSourceTextField("tag","Tags Available");
		tag.setRequired(true);
		
		setFields(new DataSourceField[]{id, tag});

		// Client-only means records stay in browser memory and fetches are answered locally,
		// without a server request.
		setClientOnly(true);
	}
}
