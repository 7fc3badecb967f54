// The IDs of a model group's subgroups, separated by spaces.
function pub_getChildModelGroupIDs(groupID) {
	var ids = repo.getChildGroupIDs(groupID);
	var result = [];
	for (var i = 0; i < ids.length; i++) {
		result.push(ids[i]);
	}
	return result.join(" ");
}
