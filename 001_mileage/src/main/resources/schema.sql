CREATE TABLE IF NOT EXISTS user (
    id INT AUTO_INCREMENT PRIMARY KEY,
    open_id VARCHAR(64) NOT NULL UNIQUE,
    tel VARCHAR(20),
    company_id INT,
    in_status CHAR(1) NOT NULL DEFAULT 'N',
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS company (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(100),
    fee DOUBLE
);

CREATE TABLE IF NOT EXISTS mileage (
    id INT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(100),
    money DOUBLE,
    currency VARCHAR(8),
    mileage_sum DOUBLE NOT NULL DEFAULT 0,
    mileage_sum_affirm DOUBLE NOT NULL DEFAULT 0,
    mileage_date DATETIME,
    location_start VARCHAR(255),
    location_end VARCHAR(255),
    type INT,
    status INT NOT NULL DEFAULT 0,
    remark VARCHAR(255),
    user_id INT,
    create_time DATETIME,
    update_time DATETIME,
    report_id INT
);

CREATE TABLE IF NOT EXISTS mileage_detail (
    id INT AUTO_INCREMENT PRIMARY KEY,
    mileage_id INT,
    title VARCHAR(255),
    sort INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
);
