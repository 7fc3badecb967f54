// The model as publishing XML: the model with its objects and connectors and their attributes.
function escapeXML(s) {
	return String(s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
}

function itemXML(tag, item) {
	var xml = "<ado:" + tag + " id=\"" + escapeXML(item.id) + "\" class=\"" + escapeXML(item.className)
		+ "\" name=\"" + escapeXML(item.name) + "\"";
	if (tag == "connector") {
		xml += " from=\"" + escapeXML(item.from) + "\" to=\"" + escapeXML(item.to) + "\"";
	}
	xml += ">";
	var names = item.attributeNames;
	for (var i = 0; i < names.length; i++) {
		xml += "<ado:attribute name=\"" + escapeXML(names[i]) + "\">" + escapeXML(item.getAttribute(names[i])) + "</ado:attribute>";
	}
	return xml + "</ado:" + tag + ">";
}

function getModelXML(modelID, lang) {
	// the ID may come without its braces
	var model = repo.getModel(modelID.charAt(0) == "{" ? modelID : "{" + modelID + "}");
	var xml = "<ado:publishing version=\"1.0\"><ado:model id=\"" + escapeXML(model.id) + "\" name=\""
		+ escapeXML(model.name) + "\" type=\"" + escapeXML(model.type) + "\" lang=\"" + escapeXML(lang) + "\">";
	for (var i = 0; i < model.objects.length; i++) {
		xml += itemXML("object", model.objects[i]);
	}
	for (var j = 0; j < model.connectors.length; j++) {
		xml += itemXML("connector", model.connectors[j]);
	}
	return xml + "</ado:model></ado:publishing>";
}
