// The IDs of the models in a model group, separated by spaces.
function pub_getChildModelIDs(groupID) {
	var ids = repo.getModelIDs(groupID);
	var result = [];
	for (var i = 0; i < ids.length; i++) {
		result.push(ids[i]);
	}
	return result.join(" ");
}
