/*
 * Marker interface with no members, implemented by EmployeeDataSource.
 */
package de.mibetix.pos.creator.datasource;

public interface IData {
}
