// The ID of the repository's root model group.
repo.getRootGroupID();
