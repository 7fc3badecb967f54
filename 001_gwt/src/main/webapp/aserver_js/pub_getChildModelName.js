// The name of a model.
function pub_getChildModelName(modelID) {
	return repo.getModelName(modelID);
}
