// The in-app browser's page script (BrowserViewModel.loadScript, injected when a page has loaded).
// It gives BrowserController window.RAI: captureSnapshot() lists the page's interactive elements,
// each with a ref; performAction(action, ref, options) clicks, types into or scrolls to the element
// with that ref; showOverlay(elements) marks the listed elements with their refs; hideOverlay()
// takes the marks away.
(function () {
  if (window.RAI) return;

  var INTERACTIVE = 'a[href], button, input, select, textarea, [role="button"], [role="link"], [onclick]';

  function byRef(ref) {
    return document.querySelector('[data-rai-ref="' + ref + '"]');
  }

  function nameOf(el) {
    var name = el.getAttribute('aria-label') || el.innerText || el.value ||
      el.getAttribute('placeholder') || el.getAttribute('title') || el.getAttribute('alt') || '';
    return String(name).trim();
  }

  window.RAI = {
    captureSnapshot: function () {
      var elements = [];
      var nodes = document.querySelectorAll(INTERACTIVE);
      for (var i = 0; i < nodes.length; i++) {
        var el = nodes[i];
        var box = el.getBoundingClientRect();
        if (box.width === 0 || box.height === 0) continue;
        var ref = 'e' + elements.length;
        el.setAttribute('data-rai-ref', ref);
        elements.push({
          ref: ref,
          tag: el.tagName.toLowerCase(),
          role: el.getAttribute('role') || el.getAttribute('type'),
          name: nameOf(el),
          value: el.value === undefined ? null : String(el.value),
          bounds: { x: box.left, y: box.top, w: box.width, h: box.height }
        });
      }
      return { url: location.href, title: document.title, elements: elements };
    },

    performAction: function (action, ref, options) {
      var el = byRef(ref);
      if (!el) return false;
      if (action === 'click') {
        el.click();
      } else if (action === 'type') {
        el.focus();
        el.value = options.text;
        el.dispatchEvent(new Event('input', { bubbles: true }));
        el.dispatchEvent(new Event('change', { bubbles: true }));
      } else if (action === 'scroll') {
        el.scrollIntoView({ block: 'center' });
      } else {
        return false;
      }
      return true;
    },

    showOverlay: function (elements) {
      window.RAI.hideOverlay();
      for (var i = 0; i < elements.length; i++) {
        var el = byRef(elements[i].ref);
        if (!el) continue;
        el.setAttribute('data-rai-outline', el.style.outline);
        el.style.outline = '2px solid #1a73e8';
        var label = document.createElement('span');
        label.className = 'rai-overlay-label';
        label.textContent = elements[i].ref;
        label.style.cssText = 'position:absolute;z-index:2147483647;background:#1a73e8;color:#fff;' +
          'font:11px sans-serif;padding:1px 3px;pointer-events:none;';
        var box = el.getBoundingClientRect();
        label.style.left = (box.left + window.scrollX) + 'px';
        label.style.top = (box.top + window.scrollY) + 'px';
        document.body.appendChild(label);
      }
    },

    hideOverlay: function () {
      var labels = document.querySelectorAll('.rai-overlay-label');
      for (var i = 0; i < labels.length; i++) labels[i].remove();
      var marked = document.querySelectorAll('[data-rai-outline]');
      for (var j = 0; j < marked.length; j++) {
        marked[j].style.outline = marked[j].getAttribute('data-rai-outline');
        marked[j].removeAttribute('data-rai-outline');
      }
    }
  };
})();
