-- What a new satellite holds before the set-up tool fills it: the tenant and the first user
-- (login demo-user with the password that JSONClient names, <password>; stored as its md5).
INSERT INTO tenants (tenant_no, tenant_nm) VALUES (1, 'Demo');
INSERT INTO users (tenant_no, login_nm, password) VALUES (1, 'demo-user', '34b339799d540a72bf1c408c0e68afdd');
