-- What a new satellite holds before the set-up tool fills it: the tenant and the first user
-- (login demo-user, password demo; the password is stored as its md5).
INSERT INTO tenants (tenant_no, tenant_nm) VALUES (1, 'Demo');
INSERT INTO users (tenant_no, login_nm, password) VALUES (1, 'demo-user', 'fe01ce2a7fbac8fafaed7c982a04e229');
