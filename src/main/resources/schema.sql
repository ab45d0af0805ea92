-- PostgreSQL schema of the restaurant program and the cash kiosk: only what their jobs read and write.
CREATE TABLE users (id serial PRIMARY KEY, name text NOT NULL);
CREATE TABLE print_groups (id serial PRIMARY KEY, name text NOT NULL, printer text NOT NULL);
CREATE TABLE sections (id serial PRIMARY KEY, name text NOT NULL, print_group_id int NOT NULL REFERENCES print_groups);
CREATE TABLE products (id serial PRIMARY KEY, code int NOT NULL, name text NOT NULL, price numeric(12,2) NOT NULL,
    vat int NOT NULL DEFAULT 19, section_id int REFERENCES sections);
CREATE TABLE orders (id serial PRIMARY KEY, table_name text NOT NULL, closed boolean NOT NULL DEFAULT false, erp_status text);
CREATE TABLE sales (id serial PRIMARY KEY, order_id int NOT NULL REFERENCES orders, product_id int NOT NULL REFERENCES products,
    quantity numeric(12,3) NOT NULL, price numeric(12,2) NOT NULL, details text);
CREATE TABLE receipts (id serial PRIMARY KEY, order_id int REFERENCES orders, open boolean NOT NULL DEFAULT true);
CREATE TABLE global_events (id serial PRIMARY KEY, topic text NOT NULL, order_id int,
    create_at timestamp NOT NULL DEFAULT clock_timestamp());
CREATE TABLE global_event_settlements (topic text PRIMARY KEY, last timestamp NOT NULL);
CREATE TABLE serving_orders (id serial PRIMARY KEY, name text NOT NULL);
CREATE TABLE tags (id serial PRIMARY KEY, name text NOT NULL);
CREATE TABLE measure_units (id serial PRIMARY KEY, name text NOT NULL);
CREATE TABLE modifications (id serial PRIMARY KEY, name text NOT NULL, price numeric(12,2) NOT NULL DEFAULT 0);
CREATE TABLE production (id serial PRIMARY KEY, number int NOT NULL, product_id int NOT NULL REFERENCES products,
    unit text NOT NULL, quantity numeric(12,3) NOT NULL, unit_cost numeric(12,2) NOT NULL);
CREATE TABLE voucher_types (id serial PRIMARY KEY, name text NOT NULL, value numeric(12,2) NOT NULL);
CREATE TABLE payment_types (id serial PRIMARY KEY, mode text NOT NULL, label text NOT NULL);
CREATE TABLE clients (id serial PRIMARY KEY, id_pf int, name text NOT NULL, cas_code text, card text UNIQUE, phones text,
    discount numeric(12,2) NOT NULL DEFAULT 0);
CREATE TABLE accounts (id serial PRIMARY KEY, code text NOT NULL, label text NOT NULL);
CREATE TABLE account_transactions (id serial PRIMARY KEY, client_id int NOT NULL REFERENCES clients,
    account_id int NOT NULL REFERENCES accounts, amount numeric(12,2) NOT NULL, payment_type text NOT NULL, description text,
    location text, product_id int, user_id int, created_at timestamp NOT NULL DEFAULT now());
CREATE TABLE message_queue (id serial PRIMARY KEY, channel text, content text NOT NULL, expires_at timestamp NOT NULL);

INSERT INTO accounts (code, label) VALUES ('CONT', 'Cont client');
INSERT INTO payment_types (mode, label) VALUES ('Cash', 'Numerar'), ('Card', 'Card');
INSERT INTO users (name) VALUES ('Casier');
INSERT INTO products (code, name, price, vat) VALUES (9999, 'Alimentare cont', 0, 0);
