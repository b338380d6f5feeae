CREATE TABLE IF NOT EXISTS anaconda_board (
  id INT AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(200) NOT NULL,
  writer VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS anaconda_member (
  member_id VARCHAR(50) PRIMARY KEY,
  pw VARCHAR(100) NOT NULL,
  name VARCHAR(50)
);
CREATE TABLE IF NOT EXISTS anaconda_secret (
  id INT AUTO_INCREMENT PRIMARY KEY,
  owner VARCHAR(50),
  des_value VARCHAR(512),
  rsa_value VARCHAR(1024)
);
CREATE TABLE IF NOT EXISTS anaconda_xml (
  xml_key VARCHAR(100) NOT NULL,
  xml_kind VARCHAR(500) NOT NULL,
  xml_dir VARCHAR(100),
  xml_tail VARCHAR(50),
  xml_contents LONGTEXT,
  PRIMARY KEY (xml_key, xml_kind)
);
CREATE TABLE IF NOT EXISTS anaconda_db (
  jndi VARCHAR(100) PRIMARY KEY,
  url VARCHAR(300) NOT NULL,
  id VARCHAR(50),
  password VARCHAR(100),
  driver VARCHAR(100),
  total INT,
  validate VARCHAR(100)
);
