-- Schema of the annotation database (MariaDB), matching the entities in
-- at.telviro.publishing.gwt.server.spring.domain; safe to run again.
CREATE DATABASE IF NOT EXISTS publishing;
USE publishing;

CREATE TABLE IF NOT EXISTS method (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	type VARCHAR(64) NOT NULL,
	name VARCHAR(255) NOT NULL,
	shortname VARCHAR(64) NOT NULL UNIQUE,
	address VARCHAR(255) NOT NULL,
	data1 VARCHAR(255) NOT NULL,
	data2 VARCHAR(255) NOT NULL
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS object (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	objectID VARCHAR(255) NOT NULL,
	modelID VARCHAR(255) NOT NULL,
	methodID INT NOT NULL,
	FOREIGN KEY (methodID) REFERENCES method (ID)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS relation (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	relationID VARCHAR(255) NOT NULL,
	modelID VARCHAR(255) NOT NULL,
	methodID INT NOT NULL,
	FOREIGN KEY (methodID) REFERENCES method (ID)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS model (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	modelID VARCHAR(255) NOT NULL,
	methodID INT NOT NULL,
	FOREIGN KEY (methodID) REFERENCES method (ID)
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS user (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	userID VARCHAR(64) NOT NULL
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS annotation (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	date DATETIME NOT NULL,
	annotation TEXT NOT NULL,
	isPrivate BIT(1) NOT NULL,
	userID INT NULL,
	FOREIGN KEY (userID) REFERENCES user (ID)
) ENGINE=InnoDB;

-- an annotation's reference and tag assignments go with it when it is deleted
CREATE TABLE IF NOT EXISTS element_reference (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	hash VARCHAR(255) NULL,
	objectID INT NULL,
	relationID INT NULL,
	modelID INT NULL,
	annotationID INT NULL,
	FOREIGN KEY (objectID) REFERENCES object (ID),
	FOREIGN KEY (relationID) REFERENCES relation (ID),
	FOREIGN KEY (modelID) REFERENCES model (ID),
	FOREIGN KEY (annotationID) REFERENCES annotation (ID) ON DELETE CASCADE
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS tag (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	tag VARCHAR(255) NOT NULL
) ENGINE=InnoDB;

CREATE TABLE IF NOT EXISTS tag_assignment (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	tagID INT NOT NULL,
	annotationID INT NOT NULL,
	FOREIGN KEY (tagID) REFERENCES tag (ID),
	FOREIGN KEY (annotationID) REFERENCES annotation (ID) ON DELETE CASCADE
) ENGINE=InnoDB;

-- one method row per instance of conf/server.config.xml (shortname = instanceID)
INSERT IGNORE INTO method (type, name, shortname, address, data1, data2) VALUES
	('lbrs', 'LBRS Model Server', 'lbrs', 'http://localhost:8080/LBRSWS/services/LBRSWS', '', ''),
	('aserver', 'A-Server Model Repository', 'aserver', 'http://localhost:54321', '', '');
