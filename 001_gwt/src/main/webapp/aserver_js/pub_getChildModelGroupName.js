// The name of a model group.
function pub_getChildModelGroupName(groupID) {
	return repo.getGroupName(groupID);
}
