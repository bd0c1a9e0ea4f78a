package com.dratera.android.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A data object whose setters tell registered listeners about each changed property.
 * The listener list is transient: it is neither serialised nor written by Gson.
 */
public abstract class Observable {

	private transient PropertyChangeSupport changeSupport;

	private synchronized PropertyChangeSupport support() {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support().addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support().removePropertyChangeListener(listener);
	}

	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		support().firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Copies the values of another object of the same kind onto this one.
	 */
	public abstract void assign(Observable newVal);
}
